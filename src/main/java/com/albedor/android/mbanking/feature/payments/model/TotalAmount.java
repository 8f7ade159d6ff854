/*
 * Amount and currency are optional XML attributes; the amount stays an unparsed string and either
 * is null when absent.
 */
package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Sum of the listed payment orders.
 */
@Root(strict = false)
public class TotalAmount implements Serializable {

  /**
   * Fixed id so serialized instances stay readable across builds.
   */
  private static final long serialVersionUID = 1L;

  @Attribute(required = false)
  private String amount;

  @Attribute(required = false)
  private String currency;

  public String getAmount() {
    return amount;
  }

  public String getCurrency() {
    return currency;
  }
}
