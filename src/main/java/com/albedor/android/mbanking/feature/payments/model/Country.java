package com.albedor.android.mbanking.feature.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.simpleframework.xml.Attribute;

/**
 * The Class Country.
 */
public class Country implements Serializable {
  /**
   * The Constant serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The country name.
   */
  @Attribute(required = false)
  @SerializedName(value = "description")
  private String countryName;

  /**
   * The id.
   */
  private String id;

  /**
   * The iso code country.
   */
  @Attribute
  @SerializedName(value = "isoCode")
  private String isoCodeCountry;

  /**
   * The Is Sepa.
   */
  @Attribute(required = false)
  @SerializedName(value = "sepa")
  private boolean isSepa;

  /**
   * Instantiates a new country.
   */
  public Country() {
    // Empty defaults keep equals from calling toLowerCase on null for instances built this way.
    this.countryName = "";
    this.isoCodeCountry = "";
    this.isSepa = false;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final Country other = (Country) obj;
    // Two countries are equal when either the name or the ISO code matches, ignoring case. For
    // example, name "Suisse" with code "CH" equals name "Schweiz" with code "ch". A null name or
    // code set through a setter throws here. An empty code never counts as a match.
    return Objects.equals(this.countryName.toLowerCase(), other.countryName.toLowerCase())
        || (!this.isoCodeCountry.isEmpty()
            && Objects.equals(this.isoCodeCountry.toLowerCase(), other.isoCodeCountry.toLowerCase()));
  }

  /**
   * Gets the country name.
   *
   * @return the country name
   */
  public String getCountryName() {
    return countryName;
  }

  /**
   * Gets the id.
   *
   * @return the id
   */
  public String getId() {
    return id;
  }

  /**
   * Gets the iso code country.
   *
   * @return the iso code country
   */
  public String getIsoCodeCountry() {
    return isoCodeCountry;
  }

  @Override
  public int hashCode() {
    // Equality holds when either field matches, so no field-based hash can stay consistent with it.
    return 0;
  }

  /**
   * getter for isSepa
   *
   * @return true if the country is a SEPA country
   */
  public boolean isSepa() {
    return isSepa;
  }

  /**
   * Sets the country name.
   *
   * @param countryName the new country name
   */
  public void setCountryName(final String countryName) {
    this.countryName = countryName;
  }

  /**
   * Sets the id.
   *
   * @param id the new id
   */
  public void setId(final String id) {
    this.id = id;
  }

  /**
   * Sets the iso code country.
   *
   * @param isoCodeCountry the new iso code country
   */
  public void setIsoCodeCountry(final String isoCodeCountry) {
    this.isoCodeCountry = isoCodeCountry;
  }

  /**
   * setter for isSepa
   *
   * @param isSepa the boolean sepa property
   */
  public void setSepa(final boolean isSepa) {
    this.isSepa = isSepa;
  }

  @Override
  public String toString() {
    return countryName;
  }

  /**
   * Instantiates a new country with the given name.
   *
   * @param countryName the country name to be created
   */
  public Country(final String countryName) {
    // Only the name is set and the ISO code stays empty. Two countries built through this
    // constructor compare by name only, because an empty code never counts as a match.
    this.countryName = countryName;
    this.isoCodeCountry = "";
    this.isSepa = false;
  }
}
