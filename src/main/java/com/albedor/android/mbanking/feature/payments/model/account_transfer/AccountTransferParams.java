/*
 * Mutable holder for account transfer inputs. Amount, currency, ids, advices, dates, references
 * and the wage flag are all kept as plain strings. It also holds the calling Activity, an
 * edit-mode flag and an optional standing order model. It does no parsing, validation or
 * defaulting, so each getter returns exactly what was last set, or null (false for isEditPayment)
 * when nothing was.
 */
package com.albedor.android.mbanking.feature.payments.model.account_transfer;

import android.app.Activity;

import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;

public class AccountTransferParams {

    /**
     * Kept as text; any parsing or formatting of the number is left to the code that reads it.
     */
    private String amount;
    private String beneficiaryAccountId;
    private String beneficiaryAdviceId;
    private String beneficiaryAdviceName;
    private String confirmation;
    private String currency;
    private String debitAccountId;
    private String debitAdviceId;
    private String debitAdviceName;
    /**
     * Stored as a string, with no format enforced here.
     */
    private String executionDate;
    private String individualReference;
    private String notification;
    /**
     * orderId and paymentId are separate fields with no link between them in this class. Each is
     * null until its own setter runs.
     */
    private String orderId;
    private String paymentId;
    /**
     * A string here, whereas AccountTransfer holds wagePayment as a boolean, so any conversion
     * between the two happens outside this class.
     */
    private String wagePayment;
    /**
     * The instance keeps a reference to the Activity it is given and neither creates nor releases
     * it.
     */
    private Activity context;
    /**
     * Defaults to false and is accessed through isEditPayment and setEditPayment.
     */
    private boolean isEditPayment;
    /**
     * Null unless setStandingOrder is called.
     */
    private StandingOrderUIModel standingOrder;

    public String getAmount() {
        return this.amount;
    }

    public String getBeneficiaryAccountId() {
        return beneficiaryAccountId;
    }

    public String getBeneficiaryAdviceId() {
        return beneficiaryAdviceId;
    }

    public String getBeneficiaryAdviceName() {
        return beneficiaryAdviceName;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public Activity getContext() {
        return context;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDebitAccountId() {
        return debitAccountId;
    }

    public String getDebitAdviceId() {
        return debitAdviceId;
    }

    public String getDebitAdviceName() {
        return debitAdviceName;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getIndividualReference() {
        return individualReference;
    }

    public String getNotification() {
        return notification;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public StandingOrderUIModel getStandingOrder() {
        return standingOrder;
    }

    public String getWagePayment() {
        return wagePayment;
    }

    public boolean isEditPayment() {
        return isEditPayment;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeneficiaryAccountId(String beneficiaryAccountId) {
        this.beneficiaryAccountId = beneficiaryAccountId;
    }

    public void setBeneficiaryAdviceId(String beneficiaryAdviceId) {
        this.beneficiaryAdviceId = beneficiaryAdviceId;
    }

    public void setBeneficiaryAdviceName(String beneficiaryAdviceName) {
        this.beneficiaryAdviceName = beneficiaryAdviceName;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDebitAccountId(String debitAccountId) {
        this.debitAccountId = debitAccountId;
    }

    public void setDebitAdviceId(String debitAdviceId) {
        this.debitAdviceId = debitAdviceId;
    }

    public void setDebitAdviceName(String debitAdviceName) {
        this.debitAdviceName = debitAdviceName;
    }

    /**
     * The only writer of the edit flag; the accessor names drop the "is" prefix of the field.
     */
    public void setEditPayment(boolean isEditPayment) {
        this.isEditPayment = isEditPayment;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setIndividualReference(String individualReference) {
        this.individualReference = individualReference;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setStandingOrder(StandingOrderUIModel standingOrder) {
        this.standingOrder = standingOrder;
    }

    /**
     * Accepts any string, including null; nothing here checks it against true or false.
     */
    public void setWagePayment(String wagePayment) {
        this.wagePayment = wagePayment;
    }
}
