/*
 * Holds one visa record read from XML: the amount as a nested element, and the order, beneficiary,
 * account, dates, status and creator as attributes. Outside code can only read it, since it has
 * getters only.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * The {@link Visa} represents the visa of a payment order.
 */
public class Visa implements Serializable {

    /**
     * Optional nested element; null when the response carries no amount.
     */
    @Element(required = false)
    private AmountAndCurrency amount;

    @Attribute(required = false)
    private String beneficiary;

    @Attribute(required = false)
    private String createdBy;

    @Attribute(required = false)
    private String debitAccount;

    @Attribute(required = false)
    private String nextExecutionDate;

    /**
     * orderId and paymentId are the only required attributes, and reading fails without them; the
     * optional fields stay null when absent.
     */
    @Attribute
    private String orderId;

    @Attribute
    private String paymentId;

    @Attribute(required = false)
    private String status;

    @Attribute(required = false)
    private String visaOf;

    public AmountAndCurrency getAmount() {
        return amount;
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

    public String getNextExecutionDate() {
        return nextExecutionDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getStatus() {
        return status;
    }

    public String getVisaOf() {
        return visaOf;
    }
}
