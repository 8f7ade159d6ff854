package com.albedor.android.mbanking.feature.payments.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import app.banking.mobile.shared.common.date.DateConverter;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The Class PaymentDefaultsResponse.
 */
@Root(name = "getPaymentDefaultsResponse", strict = false)
public class PaymentDefaultsResponse extends FnnResponse {

  /**
   * The serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The allowed currencies.
   */
  @ElementList(entry = "allowedCurrencies", inline = true, required = false)
  private List<AllowedCurrenciesType> allowedCurrencies;

  /**
   * The is express international payment allowed.
   */
  @Attribute(required = false)
  private boolean isExpressInternationalPaymentAllowed;

  /**
   * The is personal reference visible.
   */
  @Attribute
  private boolean isPersonalReferenceVisible;

  /**
   * The is sepa compliance check active.
   */
  @Attribute
  private boolean isSepaComplianceCheckActive;

  /**
   * The min possible execution date acc tr.
   */
  @Attribute
  private String minPossibleExecutionDateAccTr;

  /**
   * The min possible execution date sic.
   */
  @Attribute(required = false)
  private String minPossibleExecutionDateSic;

  /**
   * The min possible next execution date standing order.
   */
  @Attribute
  private String minPossibleNextExecutionDateStandingOrder;

  /**
   * The next possible execution date.
   */
  @Attribute
  private String nextPossibleExecutionDate;

  /**
   * The payment countries.
   */
  @Element(name = "paymentCountries", required = false)
  private PaymentCountries paymentCountries;

  /**
   * Gets the allowed currencies.
   *
   * @return the allowed currencies
   */
  public List<AllowedCurrenciesType> getAllowedCurrencies() {
    // The root is non-strict, so unknown elements and attributes in the response are ignored. The
    // currency list is optional and is null when no allowedCurrencies entries are sent.
    return allowedCurrencies;
  }

  /**
   * Gets the min possible execution date acc tr.
   *
   * @return the min possible execution date acc tr
   */
  public String getMinPossibleExecutionDateAccTr() {
    // The execution dates are kept as raw strings. Only nextPossibleExecutionDate has a Date
    // accessor, so the others must be parsed by the caller.
    return minPossibleExecutionDateAccTr;
  }

  /**
   * Gets the min possible execution date sic.
   *
   * @return the min possible execution date sic
   */
  public String getMinPossibleExecutionDateSic() {
    // This attribute is optional and may be null. minPossibleExecutionDateAccTr,
    // minPossibleNextExecutionDateStandingOrder and nextPossibleExecutionDate are required and
    // always present after parsing.
    return minPossibleExecutionDateSic;
  }

  /**
   * Gets the min possible next execution date standing order.
   *
   * @return the min possible next execution date standing order
   */
  public String getMinPossibleNextExecutionDateStandingOrder() {
    return minPossibleNextExecutionDateStandingOrder;
  }

  /**
   * Gets the next possible execution date.
   *
   * @return the next possible execution date
   */
  public String getNextPossibleExecutionDate() {
    return nextPossibleExecutionDate;
  }

  /**
   * Gets the next possible execution date as date object.
   *
   * @return the next possible execution date
   */
  public Date getNextPossibleExecutionDate2() {
    // Parses the raw string on every call and caches nothing. A later setNextPossibleExecutionDate
    // changes what this returns.
    return DateConverter.parseDate(nextPossibleExecutionDate, (byte) 11);

  }

  /**
   * Gets the payment countries.
   *
   * @return the payment countries
   */
  public PaymentCountries getPaymentCountries() {
    // The paymentCountries element is optional, so this returns null when the response has none.
    return paymentCountries;
  }

  /**
   * Checks if is express international payment allowed.
   *
   * @return true, if is express international payment allowed
   */
  public boolean isExpressInternationalPaymentAllowed() {
    // This attribute is optional, so it reads false when absent. The personal reference and SEPA
    // compliance flags are required attributes.
    return isExpressInternationalPaymentAllowed;
  }

  /**
   * Checks if is personal reference visible.
   *
   * @return true, if is personal reference visible
   */
  public boolean isPersonalReferenceVisible() {
    return isPersonalReferenceVisible;
  }

  /**
   * Checks if is sepa compliance check active.
   *
   * @return true, if is sepa compliance check active
   */
  public boolean isSepaComplianceCheckActive() {
    return isSepaComplianceCheckActive;
  }

  /**
   * Sets the allowed currencies.
   *
   * @param allowedCurrencies the new allowed currencies
   */
  public void setAllowedCurrencies(final List<AllowedCurrenciesType> allowedCurrencies) {
    this.allowedCurrencies = allowedCurrencies;
  }

  /**
   * Sets the express international payment allowed.
   *
   * @param isExpressInternationalPaymentAllowed the new express international payment allowed
   */
  public void setExpressInternationalPaymentAllowed(final boolean isExpressInternationalPaymentAllowed) {
    this.isExpressInternationalPaymentAllowed = isExpressInternationalPaymentAllowed;
  }

  /**
   * Sets the checks if is sepa compliance check active.
   *
   * @param isSepaComplianceCheckActive the new checks if is sepa compliance check active
   */
  public void setIsSepaComplianceCheckActive(final boolean isSepaComplianceCheckActive) {
    // The setter names differ from the getters, so code that pairs accessors by name will not
    // match this one with isSepaComplianceCheckActive.
    this.isSepaComplianceCheckActive = isSepaComplianceCheckActive;
  }

  /**
   * Sets the min possible execution date acc tr.
   *
   * @param minPossibleExecutionDateAccTr the new min possible execution date acc tr
   */
  public void setMinPossibleExecutionDateAccTr(final String minPossibleExecutionDateAccTr) {
    this.minPossibleExecutionDateAccTr = minPossibleExecutionDateAccTr;
  }

  /**
   * Sets the min possible execution date sic.
   *
   * @param minPossibleExecutionDateSic the new min possible execution date sic
   */
  public void setMinPossibleExecutionDateSic(final String minPossibleExecutionDateSic) {
    this.minPossibleExecutionDateSic = minPossibleExecutionDateSic;
  }

  /**
   * Sets the min possible next execution date standing order.
   *
   * @param minPossibleNextExecutionDateStandingOrder the new min possible next execution date standing order
   */
  public void setMinPossibleNextExecutionDateStandingOrder(final String minPossibleNextExecutionDateStandingOrder) {
    this.minPossibleNextExecutionDateStandingOrder = minPossibleNextExecutionDateStandingOrder;
  }

  /**
   * Sets the next possible execution date.
   *
   * @param nextPossibleExecutionDate the new next possible execution date
   */
  public void setNextPossibleExecutionDate(final String nextPossibleExecutionDate) {
    this.nextPossibleExecutionDate = nextPossibleExecutionDate;
  }

  /**
   * Sets the payment countries.
   *
   * @param paymentCountries the new payment countries
   */
  public void setPaymentCountries(final PaymentCountries paymentCountries) {
    this.paymentCountries = paymentCountries;
  }

  /**
   * Sets the personal reference visible.
   *
   * @param isPersonalReferenceVisible the new personal reference visible
   */
  public void setPersonalReferenceVisible(final boolean isPersonalReferenceVisible) {
    this.isPersonalReferenceVisible = isPersonalReferenceVisible;
  }
}
