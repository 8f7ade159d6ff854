/*
 * Maps a payment slip to and from XML and adapts it to the Payment recipient view, where every
 * field is optional. getRecipientAccount takes the recipient account from the intermediary bank
 * account when present, else from the beneficiary account, and returns null when neither is set.
 * getNotification always returns null and isWagePayment always returns false. The bank name is
 * reported only when it is non-empty, and getReference turns the stored OrangePaymentSlipReference
 * into a new ReferenceNumber on each call.
 */
package com.albedor.android.mbanking.feature.payments.model.orange_transfer;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PostAccount;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class OrangePaymentSlip extends Payment {

    private static final long serialVersionUID = 1L;

    /* ----- Receiver (beneficiary) ----- */
    @Attribute(required = false)
    private String beneficiary;
    /**
     * Optional structured address, returned unchanged by getRecipientStructuredAddress.
     */
    @Element(required = false)
    private Address beneficiaryAddress;
    /**
     * Stored in its XML-bound type; getReference converts it to a ReferenceNumber.
     */
    @Element(required = false)
    private OrangePaymentSlipReference referenceNumber;
    /**
     * Used as the recipient account only when intermediaryBankAccount is null.
     */
    @Element(required = false)
    private PostAccount beneficiaryAccount;

    /* ---- Receiver's bank information ---- */
    @Attribute(required = false)
    private String intermediaryBank;
    /**
     * When set, this takes precedence over beneficiaryAccount in getRecipientAccount.
     */
    @Element(required = false)
    private PostAccount intermediaryBankAccount;

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public PostAccount getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public void setBeneficiaryAccount(PostAccount beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public String getIntermediaryBank() {
        return intermediaryBank;
    }

    public void setIntermediaryBank(String intermediaryBank) {
        this.intermediaryBank = intermediaryBank;
    }

    public PostAccount getIntermediaryBankAccount() {
        return intermediaryBankAccount;
    }

    public void setIntermediaryBankAccount(PostAccount intermediaryBankAccount) {
        this.intermediaryBankAccount = intermediaryBankAccount;
    }

    public OrangePaymentSlipReference getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(OrangePaymentSlipReference referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public Address getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public void setBeneficiaryAddress(Address beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    /**
     * Returns intermediaryBank only when StringUtils.isNotEmpty accepts it, otherwise null.
     */
    @Override public String getBankNameAddress() {
        // isNotEmpty rejects only null and "", so "" becomes null while a whitespace-only name
        // such as " " is returned, unlike the isNotBlank check used for notifications elsewhere.
        return StringUtils.isNotEmpty(intermediaryBank) ?
            intermediaryBank :
            null;
    }

    /**
     * Slips carry no notification, and this returns null rather than the empty string the other
     * payment types return.
     */
    @Override public String getNotification() {
        return null;
    }

    @Override public RecipientAccount getRecipientAccount() {

        RecipientAccount recipientAccount = new RecipientAccount();
        // prefers the intermediary bank account, falls back to the beneficiary account
        PostAccount account = intermediaryBankAccount != null ? intermediaryBankAccount : beneficiaryAccount != null ? beneficiaryAccount : null;
        // If both accounts are set, the intermediary account's value is the one copied; if both
        // are null, the method returns null instead of an empty RecipientAccount, so callers must
        // handle null here.
        if (account != null) {
            // The account is stored as a post account, with both its raw value and its display
            // form.
            recipientAccount.updatePostAccount(account.getValue(), account.getValueUi());
            return recipientAccount;
        }

        return null;
    }

    /**
     * Slips are never wage payments, whatever the XML contains, because there is no field to read.
     */
    @Override public boolean isWagePayment() {
        return false;
    }

    /**
     * Builds a new ReferenceNumber from the parsed slip reference on each call, or returns null
     * when the slip has no reference.
     */
    @Override
    public ReferenceNumber getReference() {
        if (referenceNumber == null) {
            return null;
        }
        return new ReferenceNumber(referenceNumber.getValue(), referenceNumber.getValueUi());
    }

    @Override public String getRecipientUntructuredAddress() {
        return beneficiary;
    }

    /**
     * Returns beneficiaryAddress unchanged, so it is null when the XML had no address element.
     */
    @Override public Address getRecipientStructuredAddress() {
        return beneficiaryAddress;
    }
}
