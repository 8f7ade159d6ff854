/*
 * Maps a getAddressForBankAccountResponse XML element onto Java fields through Simple XML
 * annotations: child elements become BankNumber and Address objects, and attributes become strings
 * and booleans. Every mapping is optional and strict is false, so tags not declared here are
 * ignored, and absent entries stay null or false. Callers read the result through the getters. The
 * setters for beneficiary and intermediary bank also strip line breaks from the text when they are
 * called.
 */
package com.albedor.android.mbanking.feature.payments.repository.response_model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getAddressForBankAccountResponse", strict = false)
public class AddressForBankAccountResponse extends FnnResponse {

    @Element(name = "bankId", required = false)
    private BankNumber bankId;

    @Element(name = "beneficiaryAddress", required = false)
    private Address beneficiaryAddress;

    @Attribute(name = "addressMessage", required = false)
    private String addressMessage;

    /**
     * A missing attribute leaves the primitive default false, so "absent" and "false" cannot be
     * told apart.
     */
    @Attribute(name = "isBeneficiaryTrusted", required = false)
    private boolean isBeneficiaryTrusted;

    /**
     * Like isBeneficiaryTrusted, this reads as false when the attribute is missing.
     */
    @Attribute(name = "isBankASepaParticipant", required = false)
    private boolean isBankASepaParticipant;

    @Attribute(name = "beneficiary", required = false)
    private String beneficiary;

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

    public Address getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getIntermediaryBank() {
        return intermediaryBank;
    }

    public boolean isBankASepaParticipant() {
        return isBankASepaParticipant;
    }

    public boolean isBeneficiaryTrusted() {
        return isBeneficiaryTrusted;
    }

    public void setAddressMessage(String addressMessage) {
        this.addressMessage = addressMessage;
    }

    public void setBankASepaParticipant(boolean bankASepaParticipant) {
        isBankASepaParticipant = bankASepaParticipant;
    }

    public void setBankId(BankNumber bankId) {
        this.bankId = bankId;
    }

    public void setBeneficiary(String beneficiary) {
        // replaceAll takes a regex, and each CR LF pair is removed, so "A\r\nB" becomes "AB"; a
        // lone "\r" or "\n" stays; a null argument throws NullPointerException.
        this.beneficiary = beneficiary.replaceAll("\r\n", "");
    }

    public void setBeneficiaryAddress(Address beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryTrusted(boolean beneficiaryTrusted) {
        isBeneficiaryTrusted = beneficiaryTrusted;
    }

    public void setIntermediaryBank(String intermediaryBank) {
        // Same stripping as setBeneficiary: only CR LF pairs are removed, and null throws instead
        // of being stored.
        this.intermediaryBank = intermediaryBank.replaceAll("\r\n", "");
    }
}
