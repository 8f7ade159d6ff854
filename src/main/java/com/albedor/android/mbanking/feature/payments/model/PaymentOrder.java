/*
 * Models one payment order mapped through Simple XML, with six optional payment variants, an id, a
 * message and an editability attribute. getPayment and getPaymentType scan the variants in the
 * same fixed order: account transfer, orange, red, domestic, international, IPI. When several
 * variants are set, the first in that order wins for both methods. The editability checks all read
 * the one isEditable string and compare it, ignoring case, with the two constants.
 */
package com.albedor.android.mbanking.feature.payments.model;

import com.albedor.android.mbanking.base.service.model.AbstractOrder;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransfer;
import com.albedor.android.mbanking.feature.payments.model.domestic_bank_transfer.DomesticPayment;
import com.albedor.android.mbanking.feature.payments.model.international_transfer.InternationalPayment;
import com.albedor.android.mbanking.feature.payments.model.ipi_transfer.IpiPayment;
import com.albedor.android.mbanking.feature.payments.model.orange_transfer.OrangePaymentSlip;
import com.albedor.android.mbanking.feature.payments.model.red.RedPaymentSlip;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class PaymentOrder extends AbstractOrder {

    /**
     * The value has a space, not an underscore, so "not editable" counts as non-editable while
     * "NOT_EDITABLE" counts as editable.
     */
    public static final String NOT_EDITABLE = "NOT EDITABLE";
    /**
     * Only isEditableDebitAccountAndExecutionDate compares against this. Such a value still makes
     * isEditable return true, because it differs from NOT_EDITABLE.
     */
    private static final String EDITABLE_DELETABLE_ONLY_DEBITACCOUNT_EXECDATE = "EDITABLE_DELETABLE_ONLY_DEBITACCOUNT_EXECDATE";
    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = 4573998378949408635L;
    /**
     * Each variant is optional in the XML. A missing element leaves its field null, which is what
     * getPayment and getPaymentType test.
     */
    @Element(required = false)
    private OrangePaymentSlip orangePayment;
    @Element(required = false)
    private RedPaymentSlip redPayment;
    @Element(required = false)
    private DomesticPayment domesticPayment;
    @Element(required = false)
    private InternationalPayment internationalPayment;
    @Element(required = false)
    private AccountTransfer accountTransfer;
    @Element(required = false)
    private IpiPayment ipiPayment;
    @Attribute(required = false)
    private String paymentId;
    @Element(required = false)
    private String message;
    /**
     * A null, empty or whitespace-only value makes isEditable and isNonEditable both false and
     * isEditableOrEmpty true.
     */
    @Attribute(required = false)
    private String isEditable;

    public AccountTransfer getAccountTransfer() {
        return accountTransfer;
    }

    public DomesticPayment getDomesticPayment() {
        return domesticPayment;
    }

    public InternationalPayment getInternationalPayment() {
        return internationalPayment;
    }

    public IpiPayment getIpiPayment() {
        return ipiPayment;
    }

    public String getMessage() {
        return message;
    }

    public OrangePaymentSlip getOrangePayment() {
        return orangePayment;
    }

    /**
     * Returns the first non-null variant in the fixed order. When all six are null it returns
     * null, because ObjectUtils.firstNonNull does so for an all-null array.
     */
    public Payment getPayment() {
        return ObjectUtils.firstNonNull(new Payment[]{accountTransfer, orangePayment, redPayment, domesticPayment,
                internationalPayment, ipiPayment});
    }

    public String getPaymentId() {
        return paymentId;
    }

    /**
     * Codes follow the order of getPayment: 1 is account transfer, 6 is IPI, and 0 means no
     * variant is set. An order with both redPayment and ipiPayment gives 3, not 6.
     */
    public int getPaymentType() {
        if (accountTransfer != null) {
            return 1;
        }
        if (orangePayment != null) {
            return 2;
        }
        if (redPayment != null) {
            return 3;
        }
        if (domesticPayment != null) {
            return 4;
        }
        if (internationalPayment != null) {
            return 5;
        }
        if (ipiPayment != null) {
            return 6;
        }
        return 0;
    }

    public RedPaymentSlip getRedPayment() {
        return redPayment;
    }

    /**
     * Compares ignoring case. This and isNonEditable both need the StringUtils.isNotBlank check to pass, so for the
     * same value both can be false, but never both true.
     */
    public boolean isEditable() {
        return StringUtils.isNotBlank(isEditable) && !StringUtils.defaultString(isEditable).equalsIgnoreCase(NOT_EDITABLE);
    }

    /**
     * Compares the raw attribute, without the StringUtils.defaultString step the other checks apply first.
     */
    public boolean isEditableDebitAccountAndExecutionDate() {
        return StringUtils.isNotBlank(isEditable) && isEditable.equalsIgnoreCase(EDITABLE_DELETABLE_ONLY_DEBITACCOUNT_EXECDATE);
    }

    /**
     * When the attribute passes the isNotBlank guard it is already non-null, so defaultString
     * never changes the result here.
     */
    public boolean isNonEditable() {
        return StringUtils.isNotBlank(isEditable) && StringUtils.defaultString(isEditable).equalsIgnoreCase(NOT_EDITABLE);
    }

    /**
     * Unlike isEditable, this is true whenever the StringUtils.isBlank check passes, whatever the text is.
     */
    public boolean isEditableOrEmpty() {
        return StringUtils.isBlank(isEditable) || !StringUtils.defaultString(isEditable).equalsIgnoreCase(NOT_EDITABLE);
    }

    /**
     * False only for code 6, that is, an IPI payment with no earlier variant set. An order with no
     * variant (code 0) counts as supported.
     */
    public boolean isPaymentTypeSupported() {
        return getPaymentType() != 6;
    }

    public void setAccountTransfer(AccountTransfer accountTransfer) {
        this.accountTransfer = accountTransfer;
    }

    public void setDomesticPayment(DomesticPayment domesticPayment) {
        this.domesticPayment = domesticPayment;
    }

    public void setInternationalPayment(InternationalPayment internationalPayment) {
        this.internationalPayment = internationalPayment;
    }

    public void setIpiPayment(IpiPayment ipiPayment) {
        this.ipiPayment = ipiPayment;
    }

    public void setIsEditable(String isEditable) {
        this.isEditable = isEditable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrangePayment(OrangePaymentSlip orangePayment) {
        this.orangePayment = orangePayment;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRedPayment(RedPaymentSlip redPayment) {
        this.redPayment = redPayment;
    }
}
