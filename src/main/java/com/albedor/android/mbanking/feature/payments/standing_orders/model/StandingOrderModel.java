/*
 * Maps one standing order element with the Simple XML framework. Almost every value is an
 * attribute kept as raw text, while amount, executionPeriod and message are child elements. Every
 * mapping has required=false, so a missing attribute or element leaves its field null, or 0 for
 * the short untilRevocation, instead of failing the parse. Setters and getters pass values through
 * unchanged, and isEditable is the only method that derives anything. Java serialization of an
 * instance works only if its non-null AmountAndCurrency and ExecutionPeriod values are
 * serializable too.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Declares no constructor, so parsing relies on the implicit no-argument one.
 */
public class StandingOrderModel implements Serializable {
    public static final String VALID_UNTIL = "validUntil";
    public static final String UNTIL_REVOCATION = "unitlRevocation";
    public static final String NUMBER_OF_EXECUTIONS = "numberOfExecutions";

    /**
     * Parsed as a nested element whose structure AmountAndCurrency defines, not as a single
     * attribute.
     */
    @Element(name = "amount", required = false)
    private AmountAndCurrency amount;

    @Attribute(name = "amountKind", required = false)
    private String amountKind;

    @Attribute(name = "approvedByOne", required = false)
    private String approvedByOne;

    @Attribute(name = "approvedByTwo", required = false)
    private String approvedByTwo;

    @Attribute(name = "autoAdjust", required = false)
    private String autoAdjust;

    @Attribute(name = "beneficiary", required = false)
    private String beneficiary;

    @Attribute(name = "createdBy", required = false)
    private String createdBy;

    @Attribute(name = "debitAccount", required = false)
    private String debitAccount;

    /**
     * Nested element defined by ExecutionPeriod; null when absent.
     */
    @Element(name = "executionPeriod", required = false)
    private ExecutionPeriod executionPeriod;

    @Attribute(name = "holidayRule", required = false)
    private String holidayRule;

    @Attribute(name = "interruptionEndDate", required = false)
    private String interruptionEndDate;

    @Attribute(name = "interruptionStartDate", required = false)
    private String interruptionStartDate;

    /**
     * Raw text behind isEditable(). It has no getter or setter of its own, so only parsing can set
     * it.
     */
    @Attribute(name = "isEditable", required = false)
    private String isEditable;

    /**
     * The only child element held as plain text; it has a getter but no setter.
     */
    @Element(name = "message", required = false)
    private String message;

    /**
     * Kept as the raw attribute text, and nothing in this class parses it as a date.
     */
    @Attribute(name = "nextExecutionDate", required = false)
    private String nextExecutionDate;

    @Attribute(name = "numberOfExecution", required = false)
    private String numberOfExecution;

    @Attribute(name = "orderId", required = false)
    private String orderId;

    @Attribute(name = "paymentId", required = false)
    private String paymentId;

    @Attribute(name = "periodicity", required = false)
    private String periodicity;

    @Attribute(name = "signaturesFrom", required = false)
    private String signaturesFrom;

    @Attribute(name = "status", required = false)
    private String status;

    /**
     * Parsed as a number: a missing attribute leaves 0, and text that does not fit a short makes
     * the parse fail.
     */
    @Attribute(name = "untilRevocation", required = false)
    private short untilRevocation;

    /**
     * Kept as raw text like nextExecutionDate; null when absent.
     */
    @Attribute(name = "validUntil", required = false)
    private String validUntil;

    /**
     * Compared ignoring case, so "not editable" and "Not Editable" both match.
     */
    private static final String IS_NOT_EDITABLE = "NOT EDITABLE";

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public String getAmountKind() {
        return amountKind;
    }

    public String getApprovedByOne() {
        return approvedByOne;
    }

    public String getApprovedByTwo() {
        return approvedByTwo;
    }

    public String getAutoAdjust() {
        return autoAdjust;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDebitAccount() {
        return debitAccount;
    }

    public ExecutionPeriod getExecutionPeriod() {
        return executionPeriod;
    }

    /**
     * Exposes holidayRule under a plural accessor name; setHolidayRules writes the same field.
     */
    public String getHolidayRules() {
        return holidayRule;
    }

    public String getInterruptionEndDate() {
        return interruptionEndDate;
    }

    public String getInterruptionStartDate() {
        return interruptionStartDate;
    }

    public String getMessage() {
        return message;
    }

    public String getNextExecutionDate() {
        return nextExecutionDate;
    }

    public String getNumberOfExecution() {
        return numberOfExecution;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public String getSignaturesFrom() {
        return signaturesFrom;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns 0 when the attribute was absent, which can't be told apart from an explicit 0.
     */
    public short getUntilRevocation() {
        return untilRevocation;
    }

    public String getValidUntil() {
        return validUntil;
    }

    /**
     * The order counts as editable when StringUtils.isBlank accepts the isEditable value, or when StringUtils.equalsIgnoreCase does not
     * match it against IS_NOT_EDITABLE. Only a match with StringUtils.isBlank failing marks it not editable.
     */
    public boolean isEditable() {
        // For example, null, "" or "  " give true through isBlank, "yes" gives true because it
        // differs from IS_NOT_EDITABLE, and "not editable" gives false.
        return StringUtils.isBlank(isEditable) || !StringUtils.equalsIgnoreCase(isEditable, IS_NOT_EDITABLE);
    }

    public void setAmount(final AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setAmountKind(final String amountKind) {
        this.amountKind = amountKind;
    }

    public void setApprovedByOne(final String approvedByOne) {
        this.approvedByOne = approvedByOne;
    }

    public void setApprovedByTwo(final String approvedByTwo) {
        this.approvedByTwo = approvedByTwo;
    }

    public void setAutoAdjust(final String autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public void setBeneficiary(final String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDebitAccount(final String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public void setExecutionPeriod(final ExecutionPeriod executionPeriod) {
        this.executionPeriod = executionPeriod;
    }

    public void setHolidayRules(final String holidayRules) {
        this.holidayRule = holidayRules;
    }

    public void setInterruptionEndDate(final String interruptionEndDate) {
        this.interruptionEndDate = interruptionEndDate;
    }

    public void setInterruptionStartDate(final String interruptionStartDate) {
        this.interruptionStartDate = interruptionStartDate;
    }

    public void setNextExecutionDate(final String nextExecutionDate) {
        this.nextExecutionDate = nextExecutionDate;
    }

    public void setNumberOfExecution(final String numberOfExecution) {
        this.numberOfExecution = numberOfExecution;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentId(final String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPeriodicity(final String periodicity) {
        this.periodicity = periodicity;
    }

    public void setSignaturesFrom(final String signaturesFrom) {
        this.signaturesFrom = signaturesFrom;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setUntilRevocation(final short untilRevocation) {
        this.untilRevocation = untilRevocation;
    }

    public void setValidUntil(final String validUntil) {
        this.validUntil = validUntil;
    }
}
