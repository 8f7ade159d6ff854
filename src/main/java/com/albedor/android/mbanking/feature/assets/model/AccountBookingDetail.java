/*
 * Holds one detail line of an account booking as mapped by Simple XML. Only detailId, an
 * attribute, and amount, a child element, are required; account, beneficiary, description, price
 * and reference are optional attributes that stay null when absent. Instances are collected in the
 * inline list of AccountBookingDetailsResponse.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class AccountBookingDetail implements Serializable {

    /**
     * Explicit serial version; it must stay unchanged for instances that are already serialized to
     * deserialize.
     */
    private static final long serialVersionUID = 2852638594746873319L;

    @Attribute(required = false)
    private String account;

    @Element
    private AmountAndCurrency amount;

    @Attribute(required = false)
    private String beneficiary;

    @Attribute(required = false)
    private String description;

    @Attribute
    private String detailId;

    /**
     * The price is kept as the raw attribute text, not as a number or as an AmountAndCurrency like
     * amount.
     */
    @Attribute(required = false)
    private String price;

    @Attribute(required = false)
    private String reference;

    /**
     * No-argument constructor, through which Simple XML creates the instance before filling its
     * fields.
     */
    public AccountBookingDetail() {
    }

    public String getAccount() {
        return account;
    }

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getPrice() {
        return price;
    }

    public String getReference() {
        return reference;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
