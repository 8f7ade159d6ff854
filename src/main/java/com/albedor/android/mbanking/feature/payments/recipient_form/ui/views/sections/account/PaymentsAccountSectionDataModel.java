/*
 * Holds what the payment form's account section starts with: a recipient account, an optional
 * reference number, two flags asking for validation of those inputs, and a numeric payment type.
 * Each constructor fills these from one source, such as a plain account string, a scanned slip, a
 * QR bill, a saved recipient or an existing payment. After construction the values are only read
 * through getters.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.account;

import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;
import com.albedor.slipscanner.model.QrBill;

import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;
import bank.mobile.app.main.feature.payments.recipient.form.views.sections.account.factory.RecipientAccountFactory;
import bank.mobile.app.main.feature.payments.recipient.form.views.sections.account.factory.ReferenceNumberFactory;

import java.io.Serializable;

public class PaymentsAccountSectionDataModel implements Serializable {
    private RecipientAccount account;
    private ReferenceNumber reference;
    private boolean validateAccountSection;
    private boolean validateReferenceNumber;
    /**
     * Stays 0 for the no-argument and single-string constructors, which no case of the
     * unsupported-payment checks handles.
     */
    private int paymentType = 0;

    /**
     * Blank start: empty account and reference objects, with both validation flags false.
     */
    public PaymentsAccountSectionDataModel() {
        this.account = new RecipientAccount();
        this.reference = new ReferenceNumber();
    }

    /**
     * Uses the same string for both account arguments; the reference stays null and only the
     * account is validated.
     */
    public PaymentsAccountSectionDataModel(String account) {
        this.account = new RecipientAccount(account, account);
        this.validateAccountSection = true;
    }

    public PaymentsAccountSectionDataModel(String account, String referenceNumber, int paymentType) {
        this.account = RecipientAccountFactory.create(account);
        // An empty reference string leaves the reference null, not an empty object, and neither
        // validation flag is set.
        if (!referenceNumber.isEmpty())
            this.reference = ReferenceNumberFactory.create(referenceNumber, account);
        this.paymentType = paymentType;
    }

    public PaymentsAccountSectionDataModel(SlipData slipData) {
        // A post account marks a type 3 slip, validated by account with no reference. Otherwise
        // the slip is treated as type 2, and its account and reference are combined so that only
        // the reference is validated.
        if (slipData.getPostAccount() != null) {
            this.account = RecipientAccountFactory.create(slipData.getPostAccount());
            this.validateAccountSection = true;
            this.paymentType = 3;
        } else {
            this.account = RecipientAccountFactory.create(slipData.getKonto());
            this.validateAccountSection = false;
            this.reference = ReferenceNumberFactory.create(slipData.getRefnr(), slipData.getKonto());
            this.validateReferenceNumber = true;
            this.paymentType = 2;
        }
    }

    public PaymentsAccountSectionDataModel(QrBill model) {
        this.account = RecipientAccountFactory.create(model.getAccountNumber());
        this.validateAccountSection = true;
        this.reference = ReferenceNumberFactory.create(model.getReference(), model.getAccountNumber());
        this.validateReferenceNumber = true;
        // Uses the account value after the factory has parsed it, together with the bill's
        // reference, so the type follows the account kind rather than a fixed constant.
        this.paymentType = PaymentTypeMapper.fromAccount(account.getValue(), model.getReference());
    }

    public PaymentsAccountSectionDataModel(Recipient recipient) {
        this.account = recipient.getAccount();
        this.validateAccountSection = true;
        // The reference and its validation are taken only when the recipient has one; otherwise
        // the reference stays null.
        if (recipient.getReferenceNumber() != null) {
            this.reference = recipient.getReferenceNumber();
            this.validateReferenceNumber = true;
        }
        this.paymentType = recipient.getPaymentType();
    }

    /**
     * Rebuilds the section from a stored payment with both validation flags left false, and maps
     * the payment kind to the numeric type.
     */
    public PaymentsAccountSectionDataModel(Payment payment) {
        this.account = payment.getRecipientAccount();
        this.reference = payment.getReference();
        this.paymentType=  PaymentTypeMapper.toPaymentType(payment.getPaymentKind());
    }

    public RecipientAccount getAccount() {
        return account;
    }

    public ReferenceNumber getReference() {
        return reference;
    }

    public boolean isValidateAccountSection() {
        return validateAccountSection;
    }

    public boolean isValidateReferenceNumber() {
        return validateReferenceNumber;
    }

    public int getPaymentType() {
        return paymentType;
    }
}
