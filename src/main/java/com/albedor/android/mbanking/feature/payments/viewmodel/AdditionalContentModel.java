/*
 * Holds the extra settings a payment wizard step collects: execution dates, notification text,
 * debit and credit advice choices, express and wage flags, bank instructions and a reference.
 * Callers fill it through setters. updateForPaymentType then reconciles advice, notification and
 * bank instructions with the chosen payment type, using defaults from a
 * PermissionAndDefaultResponse. isValid only demands an execution date, and clearModel resets the
 * step for reuse.
 */
package com.albedor.android.mbanking.feature.payments.viewmodel;

import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import java.io.Serializable;

/**
 * The {@link AdditionalContentModel} class represents the additional content model
 * for the payment wizard.
 *
 */
public class AdditionalContentModel implements IWizardModel, Serializable {

    /**
     * Fixed serialization id, so the class keeps the same id across builds instead of one computed
     * from its structure.
     */
    private static final long serialVersionUID = -2944635331697552506L;

    private String minExecutionDate;
    private String executionDate;
    private String notification;
    private AdvicePermissions debitAdvice;
    private AdvicePermissions creditAdvice;
    private boolean isExpressPayment;
    private boolean wagePayment;
    private boolean hasReference = false;
    private boolean wagePaymentAllowed;
    private String bankInstructions;
    private String individualReference;

    @Override
    public void clearModel() {
        // Dates and notification go back to empty strings rather than null, so their getters
        // return "" after a reset.
        minExecutionDate = "";
        executionDate = "";
        notification = "";
        debitAdvice = null;
        creditAdvice = null;
        wagePayment = false;
        hasReference = false;
    }

    public String getBankInstructions() {
        return bankInstructions;
    }

    /**
     * Returns an empty string instead of null when no credit advice is set, so callers can show
     * the name directly.
     */
    public String getCreditAdviceName() {
        return creditAdvice != null ? creditAdvice.getName() : "";
    }

    public AdvicePermissions getDebitAdvice() {
        return debitAdvice;
    }

    public String getDebitAdviceName() {
        return debitAdvice != null ? debitAdvice.getName() : "";
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public boolean getExpressPayment() {
        return isExpressPayment;
    }

    public String getIndividualReference() {
        return individualReference;
    }

    public String getMinExecutionDate() {
        return minExecutionDate;
    }

    public String getNotification() {
        return notification;
    }

    public boolean hasReference() {
        return hasReference;
    }

    @Override
    public boolean isValid() {
        // Only a null execution date fails; an empty string passes.
        return executionDate != null;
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

    public void setCreditAdvice(AdvicePermissions creditAdvice) {
        this.creditAdvice = creditAdvice;
    }

    public void setDebitAdvice(AdvicePermissions debitAdvice) {
        this.debitAdvice = debitAdvice;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setExpressPayment(boolean expressPayment) {
        isExpressPayment = expressPayment;
    }

    public void setHasReference(boolean hasReference) {
        this.hasReference = hasReference;
    }

    public void setIndividualReference(String individualReference) {
        this.individualReference = individualReference;
    }

    public void setMinExecutionDate(String minExecutionDate) {
        this.minExecutionDate = minExecutionDate;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setWagePayment(boolean wagePayment) {
        this.wagePayment = wagePayment;
    }

    public void setWagePaymentAllowed(boolean wagePaymentAllowed) {
        this.wagePaymentAllowed = wagePaymentAllowed;
    }

    /**
     * Changes advice, notification and bank instructions to fit the payment type.
     * permissionAndDefault is read only when debit advice is unset, or for type 1 when credit
     * advice is unset; in those cases it must not be null. Example: type 1 with both advices null
     * takes both defaults, while type 3 keeps the debit advice it has and drops the credit advice.
     */
    public void updateForPaymentType(int paymentType, PermissionAndDefaultResponse permissionAndDefault) {

        // An existing debit advice is never replaced, so an earlier choice survives a change of
        // payment type.
        if (this.debitAdvice == null) {
            this.debitAdvice = permissionAndDefault.getDefaultDebitAdvice();
        }

        // Payment type 1 keeps its credit advice (or takes the default one), all others have none
        if (paymentType == 1) {
            this.creditAdvice = this.creditAdvice == null ? permissionAndDefault.getDefaultCreditAdvice() : this.creditAdvice;
        } else {
            // Switching from type 1 to another type and back therefore loses the chosen credit
            // advice, and the default is filled in again on return.
            this.creditAdvice = null;
        }

        // Payment type 2 has no notification
        if (paymentType == 2) {
            // Set to null, not "", so getNotification can return null after this call.
            this.notification = null;
        }

        // Initialize bank instructions if payment type is International
        if (isInternational(paymentType) && this.bankInstructions == null) {
            // An existing value is kept; only null becomes "", so the field is non-null afterwards
            // for type 5.
            this.bankInstructions = "";
        }
    }

    /**
     * Only type 5 counts; any other value, including unknown ones, is treated as not
     * international.
     */
    private boolean isInternational(int paymentType) {
        return paymentType == 5;
    }
}
