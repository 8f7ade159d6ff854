/*
 * Maps a getAddressForPostAccountResponse XML element onto fields through Simple XML annotations.
 * The nested elements become bank account, bank number, post account and address objects, and the
 * attributes become strings and a flag. All entries are optional and undeclared tags are ignored,
 * so any missing value stays null, or false for the flag. The getters expose the parsed values.
 * The beneficiary and intermediary bank setters strip CR LF pairs when they are called.
 */
package com.albedor.android.mbanking.feature.payments.repository.response_model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.PostAccount;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip elements and attributes of the response that have no field
 * here.
 */
@Root(name ="getAddressForPostAccountResponse", strict = false)
public class AddressForPostAccountResponse extends FnnResponse {

    @Attribute(name = "beneficiary", required = false)
    private String beneficiary;

    @Element(name = "beneficiaryAccountNr", required = false)
    private BankAccount beneficiaryAccountNr;

    @Element(name = "bankId", required = false)
    private BankNumber bankId;

    @Element(name = "postAccountNr", required = false)
    private PostAccount postAccountNr;

    @Element(name ="beneficiaryAddress", required = false)
    private Address beneficiaryAddress;

    @Attribute(name = "addressMessage", required = false)
    private String addressMessage;

    /**
     * Defaults to false when the attribute is absent. Nothing in this class ties it to whether
     * intermediaryBank holds a value.
     */
    @Attribute(name = "hasIntermediaryBank", required = false)
    private boolean hasIntermediaryBank;

    @Attribute(name = "intermediaryBank", required = false)
    private String intermediaryBank;

    public String getAddressMessage() {
        return addressMessage;
    }

    public BankNumber getBankId() {
        return bankId;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public BankAccount getBeneficiaryAccountNr() {
        return beneficiaryAccountNr;
    }

    public Address getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getIntermediaryBank() {
        return intermediaryBank;
    }

    public PostAccount getPostAccountNr() {
        return postAccountNr;
    }

    /**
     * The getter name follows the field rather than the is-prefix used for the other booleans.
     */
    public boolean hasIntermediaryBank() {
        return hasIntermediaryBank;
    }

    public void setAddressMessage(String addressMessage) {
        this.addressMessage = addressMessage;
    }

    public void setBankId(BankNumber bankId) {
        this.bankId = bankId;
    }

    public void setBeneficiary(String beneficiary) {
        // The regex "\r\n" removes only CR LF pairs, e.g. "Max\r\nMuster" becomes "MaxMuster";
        // passing null throws NullPointerException.
        this.beneficiary = beneficiary.replaceAll("\r\n", "");
    }

    public void setBeneficiaryAccountNr(BankAccount beneficiaryAccountNr) {
        this.beneficiaryAccountNr = beneficiaryAccountNr;
    }

    public void setBeneficiaryAddress(Address beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setHasIntermediaryBank(boolean hasIntermediaryBank) {
        this.hasIntermediaryBank = hasIntermediaryBank;
    }

    public void setIntermediaryBank(String intermediaryBank) {
        // Same CR LF stripping as setBeneficiary, and a null value throws rather than clearing the
        // field.
        this.intermediaryBank = intermediaryBank.replaceAll("\r\n", "");
    }

    public void setPostAccountNr(PostAccount postAccountNr) {
        this.postAccountNr = postAccountNr;
    }
}
