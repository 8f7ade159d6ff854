/*
 * Maps an address element with the tags StrtNm, BldgNb, PstCd, TwnNm and Ctry, each optional and
 * null when absent. The country object has only a setter and no annotation, so it is never read
 * from or written to the XML. toString formats the parts into two lines.
 */
package com.albedor.android.mbanking.feature.payments.model;

import app.config.TextHelper;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The structured postal address of an Address.
 */
@Root(strict = false)
public class PostalAddress implements Serializable {

  /**
   * A fixed id keeps serialized instances readable across builds as long as the fields stay
   * compatible.
   */
  private static final long serialVersionUID = 1L;

  @Element(name = "StrtNm", required = false)
  private String street;

  @Element(name = "BldgNb", required = false)
  private String houseNumber;

  @Element(name = "PstCd", required = false)
  private String postCode;

  @Element(name = "TwnNm", required = false)
  private String city;

  /**
   * Kept as the raw code string from the XML, independent of the country object below.
   */
  @Element(name = "Ctry", required = false)
  private String countryCode;

  /**
   * Set from the recipient form only; not part of the XML.
   */
  private Country country;

  public String getStreet() {
    return street;
  }

  public void setStreet(final String street) {
    this.street = street;
  }

  public String getHouseNumber() {
    return houseNumber;
  }

  public void setHouseNumber(final String houseNumber) {
    this.houseNumber = houseNumber;
  }

  public String getPostCode() {
    return postCode;
  }

  public void setPostCode(final String postCode) {
    this.postCode = postCode;
  }

  public String getCity() {
    return city;
  }

  public void setCity(final String city) {
    this.city = city;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(final String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCountry(final Country country) {
    this.country = country;
  }

  /**
   * Street and house number on one line, post code and city on the next.
   */
  @Override
  public String toString() {
    // defaultString turns null into "", and trim then removes the leftover separator. Example:
    // street "Main Street" with no house number gives "Main Street"; both null give "".
    String streetLine = StringUtils.defaultString(street) + " " + StringUtils.defaultString(houseNumber);
    String cityLine = StringUtils.defaultString(postCode) + " " + StringUtils.defaultString(city);
    return TextHelper.joinLines(Arrays.asList(streetLine.trim(), cityLine.trim()), false);
  }
}
