package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * The Class PaymentCurrency.
 */


public class PaymentCurrency implements Serializable {


  /**
   * The iso.
   */
  @Attribute(required = true)
  private String iso;

  /**
   * The long description.
   */
  @Attribute(required = true)
  private String longDescription;
  /**
   * The short description.
   */
  @Attribute(required = true)
  private String shortDescription;

  /**
   * Gets the iso.
   *
   * @return the iso
   */
  public String getIso() {
    // All three attributes are required, so a parsed currency always has an ISO code and both
    // descriptions. Parsing fails if any is missing.
    return iso;
  }

  /**
   * Gets the long description.
   *
   * @return the long description
   */
  public String getLongDescription() {
    return longDescription;
  }

  /**
   * Gets the short description.
   *
   * @return the short description
   */
  public String getShortDescription() {
    return shortDescription;
  }

  /**
   * Sets the iso.
   *
   * @param iso the new iso
   */
  public void setIso(final String iso) {
    this.iso = iso;
  }

  /**
   * Sets the long description.
   *
   * @param longDescription the new long description
   */
  public void setLongDescription(final String longDescription) {
    this.longDescription = longDescription;
  }

  /**
   * Sets the short description.
   *
   * @param shortDescription the new short description
   */
  public void setShortDescription(final String shortDescription) {
    this.shortDescription = shortDescription;
  }
}
