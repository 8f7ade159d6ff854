/*
 * Maps a domestic bank transfer to and from XML through Simple XML annotations and adapts its own
 * fields to the shared recipient view that Payment declares. The overrides map the fields onto
 * that view: beneficiary becomes the unstructured address, beneficiaryAddress the structured one,
 * beneficiaryBank the bank name and sicNr the bank number. getReference and getRecipientAccount
 * build fresh objects from the stored Reference and BankAccount on each call. getNotification
 * turns a blank value into an empty string. The deserializer or the setters fill the fields, and
 * no getter depends on another having been called first.
 */
package com.albedor.android.mbanking.feature.payments.model.domestic_bank_transfer;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.orange_transfer.Reference;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class DomesticPayment extends Payment {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8981399764860695195L;

    /**
     * A required attribute, since Simple XML defaults required to true, so XML without it fails to
     * deserialize; an instance built in code starts as false.
     */
    @Attribute
    private boolean wagePayment;

    /**
     * A required element in XML, but an instance built through setters can still leave it null,
     * which is why getRecipientAccount checks for null.
     */
    @Element
    private BankAccount beneficiaryAccount;

    /* ----- Receiver (beneficiary) ----- */
    @Attribute(required = false)
    private String beneficiary;
    /**
     * Optional; getRecipientStructuredAddress hands it out unchanged, so it is null when the XML
     * had no such element.
     */
    @Element(required = false)
    private Address beneficiaryAddress;
    @Attribute(required = false)
    private String beneficiaryBank;
    /**
     * A required element, and the value that getBankNumber reports for this payment type.
     */
    @Element
    private BankNumber sicNr;
    /* ----- Other ----- */
    @Attribute(required = false)
    private String notification;
    /**
     * Optional and read only through its getter here; none of the Payment overrides use it.
     */
    @Attribute(required = false)
    private String beneficiaryAccountId;

    /**
     * Kept as the XML-bound Reference type; getReference converts it to the ReferenceNumber that
     * callers see.
     */
    @Element(required = false)
    private Reference reference;

    @Override
    public boolean isWagePayment() {
        return wagePayment;
    }

    public void setWagePayment(boolean wagePayment) {
        this.wagePayment = wagePayment;
    }

    public BankAccount getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public void setBeneficiaryAccount(BankAccount beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBeneficiaryBank() {
        return beneficiaryBank;
    }

    public void setBeneficiaryBank(String beneficiaryBank) {
        this.beneficiaryBank = beneficiaryBank;
    }

    public String getBeneficiaryAccountId() {
        return beneficiaryAccountId;
    }

    public void setBeneficiaryAccountId(String beneficiaryAccountId) {
        this.beneficiaryAccountId = beneficiaryAccountId;
    }

    public BankNumber getSicNr() {
        return sicNr;
    }

    public void setSicNr(BankNumber sicNr) {
        this.sicNr = sicNr;
    }

    public Address getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public void setBeneficiaryAddress(Address beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    /**
     * Returns the stored notification only when StringUtils.isNotBlank accepts it, otherwise an empty string, so
     * this never returns null.
     */
    @Override
    public String getNotification() {
        // isNotBlank is false for null, "" and whitespace only, so a notification of "   " comes
        // back as "".
        if (StringUtils.isNotBlank(notification)) {
            return notification;
        }

        return "";
    }

    @Override
    public ReferenceNumber getReference() {
        // A missing reference yields null, unlike getNotification, which never yields null.
        if (reference != null) {
            // A new ReferenceNumber is built on every call from both the raw value and its display
            // form.
            return new ReferenceNumber(reference.getValue(), reference.getValueUi());
        }

        return null;
    }

    @Override public String getRecipientUntructuredAddress() {
        return beneficiary;
    }

    @Override
    public Address getRecipientStructuredAddress() {
        return beneficiaryAddress;
    }

    @Override public String getBankNameAddress() {
        return beneficiaryBank;
    }

    @Override public RecipientAccount getRecipientAccount() {
        // Never returns null: without a beneficiaryAccount the caller gets a freshly constructed
        // RecipientAccount with no bank account values set.
        RecipientAccount recipientAccount = new RecipientAccount();
        if (beneficiaryAccount != null) {
            recipientAccount.updateBankAccount(beneficiaryAccount.getValue(), beneficiaryAccount.getValueUi());
        }

        return recipientAccount;
    }

    /**
     * For domestic transfers sicNr fills the bank number slot that InternationalPayment fills with
     * bic.
     */
    @Override public BankNumber getBankNumber() {
        return sicNr;
    }
}
