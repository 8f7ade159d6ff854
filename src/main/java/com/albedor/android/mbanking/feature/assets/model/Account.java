/*
 * Holds one account as deserialized by Simple XML from the assets services; every field comes from
 * an XML attribute except the balance and the available amount, which are child elements. Only
 * account and accountId are required, so parsing fails if either is missing, while every other
 * field may be absent. Absent optional strings and the Boolean flags stay null, and absent int
 * fields stay 0. Being Serializable, an instance can be stored in a Bundle, and the getters and
 * setters only read and write the fields.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * This class represents an account as read from the assets services.
 */

@Element
@SuppressWarnings("unused")
public class Account implements Serializable {

    /**
     * Fixed version ID; changing it makes previously serialized instances unreadable by Java
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private String qrIban;

    @Attribute(required = false)
    private String kdLnr;

    /**
     * Boxed so that a missing attribute reads as null rather than false.
     */
    @Attribute(required = false)
    private Boolean authorized;

    @Attribute
    private String account;

    @Attribute
    private String accountId;

    @Attribute(required = false)
    private String amountBwrg;

    @Attribute(empty = "", required = false)
    private String category;

    /**
     * Primitive ints cannot be null, so an absent entryCount or entryNumber cannot be told apart
     * from 0.
     */
    @Attribute(required = false)
    private int entryCount;

    @Attribute(required = false)
    private int entryNumber;

    @Attribute(required = false)
    private String group;

    @Attribute(required = false)
    private String holder;

    @Attribute(required = false)
    private String iban;

    /**
     * Nullable; Accounts.hasOwnAccount treats null the same as false by comparing with
     * Boolean.TRUE.
     */
    @Attribute(required = false)
    private Boolean ownAccount;

    @Attribute(required = false)
    private String sortNr;

    @Attribute(required = false)
    private String type;

    /**
     * Child elements rather than attributes; either may be null when the service omits it.
     */
    @Element(required = false)
    private AmountAndCurrency balance;

    @Element(required = false)
    private AmountAndCurrency availableAmount;

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public AmountAndCurrency getAvailableAmount() {
        return availableAmount;
    }

    /**
     * Null when the attribute was absent; unboxing this result directly throws a
     * NullPointerException.
     */
    public Boolean isAuthorized() {
        return authorized;
    }

    public String getAmountBwrg() {
        return amountBwrg;
    }

    public AmountAndCurrency getBalance() {
        return balance;
    }

    public String getCategory() {
        return category;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public int getEntryNumber() {
        return entryNumber;
    }

    public String getGroup() {
        return group;
    }

    public String getHolder() {
        return holder;
    }

    public String getIban() {
        return iban;
    }

    public String getKdLnr() {
        return kdLnr;
    }

    /**
     * Null when absent; Accounts.hasOwnAccount shows the null-safe comparison.
     */
    public Boolean isOwnAccount() {
        return ownAccount;
    }

    public String getQrIban() {
        return qrIban;
    }

    public String getSortNr() {
        return sortNr;
    }

    public String getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvailableAmount(AmountAndCurrency availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    public void setAmountBwrg(String amountBwrg) {
        this.amountBwrg = amountBwrg;
    }

    public void setBalance(AmountAndCurrency balance) {
        this.balance = balance;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setEntryNumber(int entryNumber) {
        this.entryNumber = entryNumber;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setKdLnr(String kdLnr) {
        this.kdLnr = kdLnr;
    }

    public void setOwnAccount(Boolean ownAccount) {
        this.ownAccount = ownAccount;
    }

    public void setQrIban(String qrIban) {
        this.qrIban = qrIban;
    }

    public void setSortNr(String sortNr) {
        this.sortNr = sortNr;
    }

    public void setType(String type) {
        this.type = type;
    }
}
