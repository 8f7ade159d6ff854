package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * The Class PaymentCountries.
 */
public class PaymentCountries implements Serializable {

  /**
   * The last entry.
   */
  @Attribute
  private int lastEntry;

  /**
   * The possible countries.
   */
  @ElementList(entry = "possibleCountry", inline = true, required = true)
  private List<Country> possibleCountries;

  /**
   * The total entries.
   */
  @Attribute
  private int totalEntries;

  /**
   * Gets the last entry.
   *
   * @return the last entry
   */
  public int getLastEntry() {
    // lastEntry and totalEntries are required attributes, taken as sent. Nothing here checks that
    // lastEntry stays within totalEntries or matches the list size.
    return lastEntry;
  }

  /**
   * Gets the possible countries.
   *
   * @return the possible countries
   */
  public List<Country> getPossibleCountries() {
    // Filled from inline possibleCountry elements. Country equality matches on name or ISO code
    // ignoring case, so contains and indexOf on this list follow that rule.
    return possibleCountries;
  }

  /**
   * Gets the total entries.
   *
   * @return the total entries
   */
  public int getTotalEntries() {
    return totalEntries;
  }

  /**
   * Sets the last entry.
   *
   * @param lastEntry the new last entry
   */
  public void setLastEntry(final int lastEntry) {
    this.lastEntry = lastEntry;
  }

  /**
   * Sets the possible countries.
   *
   * @param possibleCountries the new possible countries
   */
  public void setPossibleCountries(final List<Country> possibleCountries) {
    this.possibleCountries = possibleCountries;
  }

  /**
   * Sets the total entries.
   *
   * @param totalEntries the new total entries
   */
  public void setTotalEntries(final int totalEntries) {
    this.totalEntries = totalEntries;
  }
}
