/*
 * Payment variant for a transfer between accounts, mapped from XML. It holds a beneficiary account
 * id, an optional beneficiary advice, an optional notification and a wage-payment flag. It returns
 * null for the bank name and address, the recipient account and the structured address that
 * Payment declares.
 */
package com.albedor.android.mbanking.feature.payments.model.account_transfer;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.Advice;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class AccountTransfer extends Payment {

    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = -2365224935609537160L;
    /**
     * Required attribute, so Simple XML fails to read an element that lacks it.
     */
    @Attribute
    private String beneficiaryAccountId;
    @Element(required = false)
    private Advice beneficiaryAdvice;
    @Attribute(required = false)
    private String notification;
    /**
     * Also required. As a primitive it cannot be null, and it is false on objects built in code
     * until set.
     */
    @Attribute
    private boolean wagePayment;

    public String getBeneficiaryAccountId() {
        return beneficiaryAccountId;
    }

    public Advice getBeneficiaryAdvice() {
        return beneficiaryAdvice;
    }

    /**
     * Falls back to an empty string when the StringUtils.isNotBlank check on the stored value does not pass.
     */
    @Override
    public String getNotification() {
        return StringUtils.isNotBlank(notification) ? notification : "";
    }

    @Override
    public boolean isWagePayment() {
        return wagePayment;
    }

    public void setBeneficiaryAccountId(String beneficiaryAccountId) {
        this.beneficiaryAccountId = beneficiaryAccountId;
    }

    public void setBeneficiaryAdvice(Advice beneficiaryAdvice) {
        this.beneficiaryAdvice = beneficiaryAdvice;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setWagePayment(boolean wagePayment) {
        this.wagePayment = wagePayment;
    }

    /**
     * None of these three overrides supplies a value; each returns null, so callers going through
     * Payment must handle null for this variant.
     */
    @Override
    public String getBankNameAddress() {
        return null;
    }

    @Override
    public RecipientAccount getRecipientAccount() {
        return null;
    }

    @Override
    public Address getRecipientStructuredAddress() {
        return null;
    }
}
