package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * The Class BankNumber.
 */
public class BankNumber implements Serializable {

  /**
   * The Constant serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The Constant BIC.
   */
  public static final String BIC = "BIC";

  /**
   * The Constant SIC.
   */
  public static final String SIC = "SIC";

  /**
   * The bank number kind.
   */
  @Element
  private String bankNrKind;

  /**
   * The bank number bic.
   */
  @Element(required = false)
  private String bankNrBic;

  /**
   * The bank number sic.
   */
  @Element(required = false)
  private String bankNrSic;

  /**
   * Gets the bank number bic.
   *
   * @return the bankNrBic
   */
  public String getBankNrBic() {
    return bankNrBic;
  }

  /**
   * Gets the bank number kind.
   *
   * @return the bankNrKind
   */
  public String getBankNrKind() {
    return bankNrKind;
  }

  /**
   * Gets the bank number sic.
   *
   * @return the bankNrSic
   */
  public String getBankNrSic() {
    return bankNrSic;
  }

  /**
   * Gets the bic sic.
   *
   * @return the bic sic
   */
  public String getBicSic() {
    // Any kind other than exactly "BIC" selects the SIC field, including null or a differently
    // cased "bic". Either returned field may be null.
    if (bankNrKind != null && bankNrKind.equals(BIC)) {
      return bankNrBic;
    } else {
      return bankNrSic;
    }
  }

  /**
   * Checks if is bic.
   *
   * @return true, if is bic
   */
  public boolean isBic() {
    // The check is case-sensitive and returns false for a null kind, using the same rule as
    // getBicSic.
    return bankNrKind != null && bankNrKind.equals(BIC);
  }

  /**
   * Sets the bank number bic.
   *
   * @param bankNrBic the bankNrBic to set
   */
  public void setBankNrBic(final String bankNrBic) {
    this.bankNrBic = bankNrBic;
  }

  /**
   * Sets the bank number kind.
   *
   * @param bankNrKind the bankNrKind to set
   */
  public void setBankNrKind(final String bankNrKind) {
    this.bankNrKind = bankNrKind;
  }

  /**
   * Sets the bank number sic.
   *
   * @param bankNrSic the bankNrSic to set
   */
  public void setBankNrSic(final String bankNrSic) {
    this.bankNrSic = bankNrSic;
  }

  /**
   * Default constructor.
   */
  public BankNumber() {
  }

  /**
   * Instantiates a new bank number. The value is stored as BIC if the kind is "BIC", otherwise as SIC.
   *
   * @param bicSic the bic sic
   * @param bankNumberKind bank number kind
   */
  public BankNumber(final String bicSic, final String bankNumberKind) {
    this.bankNrKind = bankNumberKind;
    // Unlike getBicSic, a null kind throws here. The kind is stored as given, and only one of the
    // two number fields is set.
    if (bankNumberKind.equals(BankNumber.BIC)) {
      this.bankNrBic = bicSic;
    } else {
      this.bankNrSic = bicSic;
    }
  }
}
