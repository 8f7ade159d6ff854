/*
 * Maps an international transfer to and from XML and adapts it to the Payment recipient view. The
 * recipient is given only as the free-text beneficiary, and getRecipientStructuredAddress always
 * returns null. The bank is described by bankName and by bic, which getBankNumber returns.
 * getRecipientAccount copies beneficiaryAccount into a new RecipientAccount, and getNotification
 * replaces a blank notification with an empty string. The deserializer fills the fields, and the
 * setters let code build an instance, except for country, which has no setter.
 */
package com.albedor.android.mbanking.feature.payments.model.international_transfer;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Country;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class InternationalPayment extends Payment {

    /**
     * Version id for Java serialization; instances serialized under a different id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Optional here, unlike in DomesticPayment, so a parsed payment can lack it;
     * getRecipientAccount checks for null.
     */
    @Element(required = false)
    private BankAccount beneficiaryAccount;

    /**
     * There is no setter, so only the XML deserializer gives this a value; otherwise getCountry
     * returns null.
     */
    @Element(required = false)
    private Country country;

    /* ----- Receiver (beneficiary) ----- */

    /** Receiver address */
    @Attribute
    private String beneficiary;

    /* ---- Receiver's bank information ---- */
    /** Receiver bank address */
    @Element(required = false)
    private String bankName;

    /* ----- Other ----- */
    /** Payment notification/description */
    @Attribute(required = false)
    private String notification;

    /** BIC number of receiver bank */
    @Element(required = false)
    private BankNumber bic;
    /**
     * A required attribute, so XML without charges fails to deserialize.
     */
    @Attribute
    private String charges;

    /**
     * Optional primitive: when the attribute is absent the field keeps false.
     */
    @Attribute(required = false)
    private boolean expressPayment;

    @Attribute(required = false)
    private boolean wagePayment;
    /**
     * Optional free text, exposed only through its getter and setter and not used by any Payment
     * override.
     */
    @Attribute(required = false)
    private String bankInstructions;

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(final String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(final String bankName) {
        this.bankName = bankName;
    }

    public BankNumber getBic() {
        return bic;
    }

    public void setBic(final BankNumber bic) {
        this.bic = bic;
    }

    public String getBankInstructions() {
        return bankInstructions;
    }

    public void setBankInstructions(final String bankInstructions) {
        this.bankInstructions = bankInstructions;
    }

    public void setNotification(final String notification) {
        this.notification = notification;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(final String charges) {
        this.charges = charges;
    }

    @Override
    public boolean isWagePayment() {
        return wagePayment;
    }

    public void setWagePayment(final boolean wagePayment) {
        this.wagePayment = wagePayment;
    }

    public boolean getExpressPayment() {
        return expressPayment;
    }

    public void setExpressPayment(final boolean expressPayment) {
        this.expressPayment = expressPayment;
    }

    public BankAccount getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public void setBeneficiaryAccount(final BankAccount beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * bankName doubles as the bank name or address line in the shared Payment view.
     */
    @Override public String getBankNameAddress() {
        return bankName;
    }

    /**
     * Same rule as the other payment types: returns an empty string instead of null when StringUtils.isNotBlank
     * rejects the notification.
     */
    @Override public String getNotification() {
        // For example, null, "" and " " all make this return "", while "Invoice 12" is returned
        // unchanged.
        if (StringUtils.isNotBlank(notification)) {
            return notification;
        }

        return "";
    }

    @Override public String getRecipientUntructuredAddress() {
        return beneficiary;
    }

    /**
     * International payments carry no structured address; the recipient is described only by the
     * beneficiary string.
     */
    @Override
    public Address getRecipientStructuredAddress() {
        return null;
    }

    /**
     * Always returns a RecipientAccount, left without bank account values when beneficiaryAccount
     * is null.
     */
    @Override public RecipientAccount getRecipientAccount() {
        RecipientAccount recipientAccount = new RecipientAccount();
        if (beneficiaryAccount != null) {
            // Both the raw value and its display form are copied, so the recipient view can show
            // one and submit the other.
            recipientAccount.updateBankAccount(beneficiaryAccount.getValue(), beneficiaryAccount.getValueUi());
        }

        return recipientAccount;
    }

    /**
     * The BIC of the receiver bank serves as the bank number for this payment type.
     */
    @Override public BankNumber getBankNumber() {
        return bic;
    }
}
