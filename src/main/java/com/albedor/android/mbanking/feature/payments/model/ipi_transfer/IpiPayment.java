/*
 * Maps an IBAN-based transfer to and from XML and adapts it to the Payment recipient view. Unlike
 * the bank-account payment types, its recipient account is filled through updateIban from the
 * Iban's value and display value. The recipient appears only as the unstructured beneficiary
 * string, and getRecipientStructuredAddress always returns null. bankName serves as the bank name
 * line, and a blank notification is reported as an empty string.
 */
package com.albedor.android.mbanking.feature.payments.model.ipi_transfer;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.Iban;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class IpiPayment extends Payment {

    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private boolean wagePayment;
    @Attribute(required = false)
    private String bankName;

    /**
     * A required element, so XML without an IBAN fails to deserialize; getRecipientAccount still
     * checks for null for instances built through setters.
     */
    @Element
    private Iban beneficiaryAccount;

    /* ----- Receiver (beneficiary) ----- */
    /** Receiver name */
    @Attribute(required = false)
    private String beneficiary;

    /* ----- Other ----- */

    /** Payment notification/description */
    @Attribute(required = false)
    private String notification;

    /** Other charges */
    @Attribute(required = true)
    private String charges;

    /**
     * paymentDetails and formCode are optional attributes, read and written only through their
     * accessors and not used by the Payment overrides.
     */
    @Attribute(required = false)
    private String paymentDetails;

    @Attribute(required = false)
    private String formCode;

    @Override
    public boolean isWagePayment() {
        return wagePayment;
    }

    public void setWagePayment(boolean wagePayment) {
        this.wagePayment = wagePayment;
    }

    public Iban getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public void setBeneficiaryAccount(Iban beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    /**
     * Returns an empty string instead of null when StringUtils.isNotBlank rejects the notification.
     */
    @Override public String getNotification() {
        // For example, "  " yields "" and "Rent" is returned as is, so callers never receive null
        // from this method.
        if (StringUtils.isNotBlank(notification)) {
            return notification;
        }

        return "";
    }

    @Override public String getRecipientUntructuredAddress() {
        return beneficiary;
    }

    /**
     * This payment type has no structured address to report, so it always returns null.
     */
    @Override
    public Address getRecipientStructuredAddress() {
        return null;
    }

    /**
     * bankName is optional, so this can return null.
     */
    @Override public String getBankNameAddress() {
        return bankName;
    }

    /**
     * Always returns a non-null RecipientAccount; without an IBAN it stays as freshly constructed.
     */
    @Override public RecipientAccount getRecipientAccount() {

        RecipientAccount recipientAccount = new RecipientAccount();
        if (beneficiaryAccount != null) {
            // Uses the IBAN-specific update, so the account is marked as an IBAN rather than as a
            // bank or post account.
            recipientAccount.updateIban(beneficiaryAccount.getIbanValue(), beneficiaryAccount.getIbanValueUi());
        }

        return recipientAccount;
    }
}
