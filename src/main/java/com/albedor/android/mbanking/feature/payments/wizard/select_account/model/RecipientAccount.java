/*
 * Holds a payment recipient's account number in two forms, a raw value and a display value, along
 * with its account kind and an optional bank number. The update methods set the kind and both
 * values together. The isBankAccount, isIban and isPostAccount checks read only the kind, while
 * isWirAccount reads only the bank number's BIC or SIC code.
 */
package com.albedor.android.mbanking.feature.payments.wizard.select_account.model;

import com.albedor.android.mbanking.feature.payments.model.BankNumber;

import java.io.Serializable;

public class RecipientAccount implements Serializable {

    /**
     * isWirAccount matches this as a prefix of a BIC, while the two SIC codes below must equal a
     * non-BIC code exactly.
     */
    public static final String WIR_BIC_IDENTIFIER = "WIRBCH";
    public static final String WIR_SIC_IDENTIFIER_1 = "8391";
    public static final String WIR_SIC_IDENTIFIER_2 = "30124";

    private AccountType accountType;
    private String value;
    private String valueUi;
    private BankNumber bankNumber;

    public AccountType getAccountType() {
        return accountType;
    }

    public BankNumber getBankNumber() {
        return bankNumber;
    }

    public String getValue() {
        return value;
    }

    public String getValueUi() {
        return valueUi;
    }

    public boolean isBankAccount() {
        return accountType == AccountType.BANK;
    }

    public boolean isIban() {
        return accountType == AccountType.IBAN;
    }

    public boolean isPostAccount() {
        return accountType == AccountType.POST;
    }

    public boolean isWirAccount() {
        // An account with no bank number is never counted as WIR, whatever its account type.
        if (bankNumber == null) {
            return false;
        }

        // BIC and SIC codes are told apart by the bank number itself, and the two kinds use
        // different match rules: prefix for a BIC, exact equality for a SIC.
        if (bankNumber.isBic()) {
            return bankNumber.getBicSic().startsWith(WIR_BIC_IDENTIFIER);
        } else {
            return bankNumber.getBicSic().equals(WIR_SIC_IDENTIFIER_1) || bankNumber.getBicSic().equals(WIR_SIC_IDENTIFIER_2);
        }
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setBankNumber(BankNumber bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setValues(String value, String valueUi) {
        this.value = value;
        this.valueUi = valueUi;
    }

    public void updateBankAccount(String value, String valueUi) {
        this.accountType = AccountType.BANK;
        setValues(value, valueUi);
    }

    public void updateIban(String value, String valueUi) {
        this.accountType = AccountType.IBAN;
        setValues(value, valueUi);
    }

    public void updatePostAccount(String value, String valueUi) {
        this.accountType = AccountType.POST;
        setValues(value, valueUi);
    }

    /**
     * Leaves accountType null, so isBankAccount, isIban and isPostAccount all return false until a
     * type is set.
     */
    public RecipientAccount() {
    }

    /**
     * Defaults to BANK, giving the same state as calling updateBankAccount on an empty instance.
     */
    public RecipientAccount(String value, String valueUi) {
        this.value = value;
        this.valueUi = valueUi;
        this.accountType = AccountType.BANK;
    }

    public enum AccountType {
        BANK, POST, IBAN
    }
}
