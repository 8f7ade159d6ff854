/*
 * Empty serializable base type, extended by BankAccount, which adds the account value fields.
 */
package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

/**
 * The account number.
 */
public class AccountNumber implements Serializable {
  /**
   * Changing this id breaks deserializing previously stored instances.
   */
  private static final long serialVersionUID = 1L;
}
