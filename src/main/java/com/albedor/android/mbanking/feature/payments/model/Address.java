package com.albedor.android.mbanking.feature.payments.model;

import app.config.TextHelper;

import lib.common.text.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Element;

/**
 * The Class Address.
 */
public class Address implements Serializable {

  /**
   * The serialVersionUID
   */
  private static final long serialVersionUID = 1L;
  /**
   * The name.
   */
  @Element(name="Nm")
  private String name = "";

  /**
   * The postal address.
   */
  @Element(name="PstlAdr")
  private PostalAddress postalAddress = new PostalAddress();

  /**
   * Gets the name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the postal address.
   *
   * @return the postal address
   */
  public PostalAddress getPostalAddress() {
    // A null postal address set through setPostalAddress is replaced by an empty one here, so this
    // getter never returns null.
    if (postalAddress == null) {
      postalAddress = new PostalAddress();
    }
    return postalAddress;
  }

  /**
   * Check if address is valid.
   */
  public boolean isValid(){
      // Name (1-70 chars), post code (1-16) and city (1-35) are mandatory. Street (up to 70) and
      // house number (up to 16) may be empty. This reads the field directly, so a null postal
      // address throws here.
      return StringUtils.isNotEmpty(name)
              && name.length() <=70
              && StringUtils.isNotEmpty(postalAddress.getPostCode())
              && postalAddress.getPostCode().length() <=16
              && StringUtils.isNotEmpty(postalAddress.getCity())
              && postalAddress.getCity().length() <=35
              && (StringUtils.isEmpty(postalAddress.getStreet()) || postalAddress.getStreet().length() <=70)
              && (StringUtils.isEmpty(postalAddress.getHouseNumber()) || postalAddress.getHouseNumber().length() <=16 );
  }

  /**
   * Sets the name.
   *
   * @param name the new name
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Sets the postal address.
   *
   * @param postalAddress the new postal address
   */
  public void setPostalAddress(final PostalAddress postalAddress) {
    this.postalAddress = postalAddress;
  }

  @Override
  public String toString() {
    // Joins the name and the postal address text as separate lines. Like isValid, this uses the
    // field directly rather than the null-replacing getter.
    return TextHelper.joinLines(Arrays.asList(name, postalAddress.toString()), false);
  }
}
