/*
 * Holds the extra per-payment choices the wizard edits besides amount and accounts: debit and
 * credit advice, an individual reference, wage-payment flags and, for international payments, bank
 * instructions and express flags. One constructor seeds defaults for a new payment of a numeric
 * type from a PermissionAndDefaultResponse. The other rebuilds the same state from a loaded
 * Payment and looks up advice names through that response. After construction only the bank
 * instructions can change; every other field is read through getters.
 */
package com.albedor.android.mbanking.feature.payments.wizard;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.model.Advice;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransfer;
import com.albedor.android.mbanking.feature.payments.model.international_transfer.InternationalPayment;
import com.albedor.android.mbanking.feature.payments.model.orange_transfer.OrangePaymentSlip;

import lib.common.text.util.StringUtils;

import java.io.Serializable;

/**
 * holds advice id, individual reference and credit advice id (for internal transfer)
 */
public class PaymentAdditionalDataModel implements Serializable {

    /**
     * Pinned so serialized copies stay readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = -2944635331697552506L;
    /**
     * For a loaded payment this is a fresh AdvicePermissions that holds only the parsed id and its
     * looked-up name.
     */
    private AdvicePermissions debitAdvice;
    private String individualReference;

    /**
     * Set only for account transfers (type 1 in the first constructor, AccountTransfer in the
     * second); otherwise it stays null.
     */
    private AdvicePermissions creditAdvice;
    /**
     * wagePayment stays false for new payments, because only the loaded-payment constructor copies
     * it; wagePaymentAllowed tells callers whether the flag may be offered at all.
     */
    private boolean wagePayment;
    private boolean wagePaymentAllowed;

    /**
     * Null unless the payment is international (type 5 or InternationalPayment), in which case it
     * starts as an empty string rather than null.
     */
    private String bankInstructions;

    /**
     * Availability is true only for international payments; isExpressPayment is set only from a
     * loaded InternationalPayment.
     */
    private boolean isExpressPaymentAvailable;
    private boolean isExpressPayment;

    /**
     * Example: type 1 gives wagePaymentAllowed false and the default credit advice; type 5 gives
     * empty bank instructions and express available. Any other type gets neither.
     */
    public PaymentAdditionalDataModel(int type, PermissionAndDefaultResponse permissionAndDefaultResponse){
        this.debitAdvice = permissionAndDefaultResponse.getDefaultDebitAdvice();
        this.individualReference = "";
        // As for a loaded payment, account transfers and orange slips get no wage payment; other
        // types follow the default debit account, as the wizard does when it loads the payment.
        AccountPermissions debitAccount = permissionAndDefaultResponse.getDefaultDebitAccount();
        // A null default debit account yields false instead of a NullPointerException.
        wagePaymentAllowed = type != 1 && type != 2 && debitAccount != null && debitAccount.isAllowedWagePayment();

        // account transfer
        if(type == 1){
            creditAdvice = permissionAndDefaultResponse.getDefaultCreditAdvice();
        }

        // international payment
        if(type == 5){
            bankInstructions = "";
            isExpressPaymentAvailable = true;
        }
    }

    /**
     * Advice ids arrive as strings and go through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException; payment.getDebitAdvice() is dereferenced and must not be null.
     */
    public PaymentAdditionalDataModel(Payment payment, PermissionAndDefaultResponse permissionAndDefaultResponse) {
        debitAdvice = new AdvicePermissions();
        debitAdvice.setAdviceId(Integer.parseInt(payment.getDebitAdvice().getAdviceId()));
        debitAdvice.setName(permissionAndDefaultResponse.getAdviceNameById(payment.getDebitAdvice().getAdviceId()));
        // Compares the exact class, not instanceof, so a subclass of AccountTransfer gets no
        // credit advice.
        if(payment.getClass().equals(AccountTransfer.class)){
            AccountTransfer accountTransfer = (AccountTransfer)payment;
            creditAdvice = new AdvicePermissions();
            Advice beneficiaryAdvice = accountTransfer.getBeneficiaryAdvice();
            creditAdvice.setAdviceId(Integer.parseInt(beneficiaryAdvice.getAdviceId()));
            creditAdvice.setName(permissionAndDefaultResponse.getAdviceNameById(beneficiaryAdvice.getAdviceId()));
        }

        wagePayment = payment.isWagePayment();
        // Uses the same exact-class test: every class except OrangePaymentSlip and AccountTransfer
        // may carry a wage payment.
        wagePaymentAllowed = !(payment.getClass().equals(OrangePaymentSlip.class) || payment.getClass().equals(AccountTransfer.class));
        String individualReference = payment.getIndividualReference();
        // Null or text-free references become an empty string, so getIndividualReference never
        // returns null from either constructor.
        this.individualReference = StringUtils.hasText(individualReference) ? individualReference : "";

        if (payment.getClass().equals(InternationalPayment.class)) {
            InternationalPayment internationalPayment = (InternationalPayment) payment;
            this.isExpressPaymentAvailable = true;
            this.isExpressPayment = internationalPayment.getExpressPayment();
            this.bankInstructions = internationalPayment.getBankInstructions() == null ? "" : internationalPayment.getBankInstructions();
        }
    }

    public String getBankInstructions() {
        return bankInstructions;
    }

    public AdvicePermissions getCreditAdvice() {
        return creditAdvice;
    }

    public AdvicePermissions getDebitAdvice() {
        return debitAdvice;
    }

    public String getIndividualReference() {
        return individualReference;
    }

    public boolean isExpressPayment() {
        return isExpressPayment;
    }

    public boolean isExpressPaymentAvailable() {
        return isExpressPaymentAvailable;
    }

    public boolean isWagePayment() {
        return wagePayment;
    }

    public boolean isWagePaymentAllowed() {
        return wagePaymentAllowed;
    }

    public void setBankInstructions(String bankInstructions) {
        this.bankInstructions = bankInstructions;
    }
}
