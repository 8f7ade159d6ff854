/*
 * Carries one account's permission flags, identity, holder data and amounts, mapped from XML
 * attributes plus two AmountAndCurrency child elements. Only account and accountId must be
 * present. Every other attribute may be missing, which leaves strings and amounts null, booleans
 * false and counters 0. getAccountName is the only derived value, built from category and type.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "accountPermissions")
public class AccountPermissions implements Serializable {
    /**
     * Fixed so that serialized instances remain readable after compatible changes.
     */
    private static final long serialVersionUID = 4784739674859064385L;

    /**
     * A required attribute: Simple XML fails the whole read if it is missing.
     */
    @Attribute
    private String account;

    @Attribute
    private String accountId;

    /**
     * Optional flags fall back to false, so a missing flag means "not allowed".
     */
    @Attribute(required = false)
    private boolean allowedAccountBookingDetails;

    @Attribute(required = false)
    private boolean allowedAccountStockOrder;

    @Attribute(required = false)
    private boolean allowedBeneficiaryAccountTransfer;

    @Attribute(required = false)
    private boolean allowedDebitAccountPayment;

    @Attribute(required = false)
    private boolean allowedDebitAccountTransfer;

    @Attribute(required = false)
    private boolean allowedPaymentVisum;

    @Attribute(required = false)
    private boolean allowedStandingOrder;

    @Attribute(required = false)
    private boolean allowedStmtAccount;

    @Attribute(required = false)
    private boolean allowedWagePayment;

    /**
     * Kept as raw text; nothing in this class interprets it.
     */
    @Attribute(required = false)
    private String authorityForOrderVisa;

    @Attribute(required = false)
    private boolean authorized;

    /**
     * Nested elements; they stay null when the XML omits them, so callers must check before
     * formatting.
     */
    @Element(required = false)
    private AmountAndCurrency availableAmount;

    @Element(required = false)
    private AmountAndCurrency balance;

    @Attribute(required = false)
    private String category;

    /**
     * Both counters read 0 when absent, which cannot be told apart from an explicit 0.
     */
    @Attribute(required = false)
    private int entryCount;

    @Attribute(required = false)
    private int entryNumber;

    @Attribute(required = false)
    private String holder;

    @Attribute(required = false)
    private String iban;

    /**
     * The XML attribute name follows this field name, so the source attribute must be spelled
     * isRetirementSavingsAccount.
     */
    @Attribute(required = false)
    private boolean isRetirementSavingsAccount;

    @Attribute(required = false)
    private boolean ownAccount;

    @Attribute(required = false)
    private String type;
    
    /**
     * Optional; false unless the attribute says otherwise.
     */
    @Attribute(required = false)
    private boolean useEbill;

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        // With category "Savings" and type "Current" this gives "Savings (Current)". With category
        // null it returns type alone, which may itself be null. A null type with a category set
        // yields "Savings (null)" through string concatenation.
        return category != null ? (category+" ("+type+")") : type;
    }

    public String getAuthorityForOrderVisa() {
        return authorityForOrderVisa;
    }

    public AmountAndCurrency getAvailableAmount() {
        return availableAmount;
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

    public String getHolder() {
        return holder;
    }

    public String getIban() {
        return iban;
    }

    public String getType() {
        return type;
    }

    public boolean isAllowedAccountBookingDetails() {
        return allowedAccountBookingDetails;
    }

    public boolean isAllowedAccountStockOrder() {
        return allowedAccountStockOrder;
    }

    public boolean isAllowedBeneficiaryAccountTransfer() {
        return allowedBeneficiaryAccountTransfer;
    }

    public boolean isAllowedDebitAccountPayment() {
        return allowedDebitAccountPayment;
    }

    public boolean isAllowedDebitAccountTransfer() {
        return allowedDebitAccountTransfer;
    }

    public boolean isAllowedPaymentVisum() {
        return allowedPaymentVisum;
    }

    public boolean isAllowedStandingOrder() {
        return allowedStandingOrder;
    }

    public boolean isAllowedStmtAccount() {
        return allowedStmtAccount;
    }

    public boolean isAllowedWagePayment() {
        return allowedWagePayment;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isOwnAccount() {
        return ownAccount;
    }

    public boolean isRetirementSavingsAccount() {
        return isRetirementSavingsAccount;
    }
    
    public boolean isUseEbill() {
        return useEbill;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAllowedAccountStockOrder(boolean allowedAccountStockOrder) {
        this.allowedAccountStockOrder = allowedAccountStockOrder;
    }

    public void setAllowedBeneficiaryAccountTransfer(boolean allowedBeneficiaryAccountTransfer) {
        this.allowedBeneficiaryAccountTransfer = allowedBeneficiaryAccountTransfer;
    }

    public void setAllowedDebitAccountPayment(boolean allowedDebitAccountPayment) {
        this.allowedDebitAccountPayment = allowedDebitAccountPayment;
    }

    public void setAllowedDebitAccountTransfer(boolean allowedDebitAccountTransfer) {
        this.allowedDebitAccountTransfer = allowedDebitAccountTransfer;
    }

    public void setAllowedPaymentVisum(boolean allowedPaymentVisum) {
        this.allowedPaymentVisum = allowedPaymentVisum;
    }

    public void setAllowedStandingOrder(boolean allowedStandingOrder) {
        this.allowedStandingOrder = allowedStandingOrder;
    }

    public void setAllowedWagePayment(boolean allowedWagePayment) {
        this.allowedWagePayment = allowedWagePayment;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setAvailableAmount(AmountAndCurrency availableAmount) {
        this.availableAmount = availableAmount;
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

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setOwnAccount(boolean ownAccount) {
        this.ownAccount = ownAccount;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public void setUseEbill(boolean useEbill) {
        this.useEbill = useEbill;
    }
}
