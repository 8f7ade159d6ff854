package com.albedor.android.mbanking.feature.payments.model;

import org.simpleframework.xml.Attribute;

/**
 * Bank account.
 */
public class BankAccount extends AccountNumber {

  /**
   * Value.
   */
  @Attribute
  private String value;

  /**
   * Value ui.
   */
  @Attribute(required = true)
  private String valueUi;

  /**
   * Gets value.
   *
   * @return value
   */
  public String getValue() {
    // Both value and valueUi are required attributes. Parsing fails if either one is missing.
    return value;
  }

  /**
   * Gets value ui.
   *
   * @return valueUi
   */
  public String getValueUi() {
    return valueUi;
  }

  /**
   * Sets value.
   *
   * @param value value
   */
  public void setValue(final String value) {
    this.value = value;
  }

  /**
   * Sets value ui.
   *
   * @param valueUi value ui
   */
  public void setValueUi(final String valueUi) {
    this.valueUi = valueUi;
  }
}
