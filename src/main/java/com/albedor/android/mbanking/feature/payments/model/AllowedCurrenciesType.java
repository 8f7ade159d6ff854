package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * The Class AllowedCurrenciesType.
 */
public class AllowedCurrenciesType implements Serializable {

  /**
   * The payment currencies.
   */
  @ElementList(entry = "paymentCurrencies", inline = true, required = true)
  private List<PaymentCurrency> paymentCurrencies;

  /**
   * The payment type.
   */
  @Attribute
  private String paymentType;

  /**
   * Gets the payment currencies.
   *
   * @return the payment currencies
   */
  public List<PaymentCurrency> getPaymentCurrencies() {
    // Filled from repeated inline paymentCurrencies elements placed directly under this element.
    // The list is marked required, so the parser expects it in every parsed instance.
    return paymentCurrencies;
  }

  /**
   * Gets the payment type.
   *
   * @return the payment type
   */
  public String getPaymentType() {
    // paymentType is a required attribute. Its value is stored as sent and is not checked against
    // the Payment constants.
    return paymentType;
  }

  /**
   * Sets the payment currencies.
   *
   * @param paymentCurrencies the new payment currencies
   */
  public void setPaymentCurrencies(final List<PaymentCurrency> paymentCurrencies) {
    this.paymentCurrencies = paymentCurrencies;
  }

  /**
   * Sets the payment type.
   *
   * @param paymentType the new payment type
   */
  public void setPaymentType(final String paymentType) {
    this.paymentType = paymentType;
  }
}
