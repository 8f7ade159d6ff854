package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * The Class IBan.
 */
public class Iban implements Serializable {

  /**
   * The serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The iban value.
   */
  @Attribute(name="value", required=false)
  private String ibanValue;

  /**
   * The iban value ui.
   */
  @Attribute(name="valueUi", required=false)
  private String ibanValueUi;

  /**
   * Gets the iban value.
   *
   * @return the ibanValue
   */
  public String getIbanValue() {
    // Both attributes are optional and are read from "value" and "valueUi", so either getter can
    // return null after parsing.
    return ibanValue;
  }

  /**
   * Gets the iban value ui.
   *
   * @return the ibanValueUi
   */
  public String getIbanValueUi() {
    return ibanValueUi;
  }


  /**
   * Sets the iban value.
   *
   * @param ibanValue the ibanValue to set
   */
  public void setIbanValue(final String ibanValue) {
    this.ibanValue = ibanValue;
  }


  /**
   * Sets the iban value ui.
   *
   * @param ibanValueUi the ibanValueUi to set
   */
  public void setIbanValueUi(final String ibanValueUi) {
    this.ibanValueUi = ibanValueUi;
  }

}
