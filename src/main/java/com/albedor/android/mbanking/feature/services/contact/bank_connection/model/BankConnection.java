/*
 * Maps the bank-connection XML element onto six string fields with Simple XML annotations and
 * exposes them through plain getters and setters; the class is Serializable.
 */
package com.albedor.android.mbanking.feature.services.contact.bank_connection.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@Element(name = "bank-connection")
public class BankConnection implements Serializable {

  /**
   * Clearing number and BIC/SWIFT keep the default required setting, so Simple XML rejects a
   * document that lacks either element.
   */
  @Element(name = "clearing-number")
  private String clearingNumber;

  @Element(name = "bic-swift")
  private String bicSwift;

  /**
   * The four optional elements stay null when absent, which is the case BankConnectionActivity
   * checks to hide their rows.
   */
  @Element(name = "post-account", required = false)
  private String postAccount;

  @Element(name = "vat-number", required = false)
  private String vatNumber;

  @Element(name = "uid-number", required = false)
  private String uidNumber;

  @Element(name = "fatca-number", required = false)
  private String fatcaNumber;

  public String getBicSwift() {
    return bicSwift;
  }

  public String getClearingNumber() {
    return clearingNumber;
  }

  public String getFatcaNumber() {
    return fatcaNumber;
  }

  public String getPostAccount() {
    return postAccount;
  }

  public String getUidNumber() {
    return uidNumber;
  }

  public String getVatNumber() {
    return vatNumber;
  }

  public void setBicSwift(String bicSwift) {
    this.bicSwift = bicSwift;
  }

  public void setClearingNumber(String clearingNumber) {
    this.clearingNumber = clearingNumber;
  }

  public void setFatcaNumber(String fatcaNumber) {
    this.fatcaNumber = fatcaNumber;
  }

  public void setPostAccount(String postAccount) {
    this.postAccount = postAccount;
  }

  public void setUidNumber(String uidNumber) {
    this.uidNumber = uidNumber;
  }

  public void setVatNumber(String vatNumber) {
    this.vatNumber = vatNumber;
  }

}
