package com.albedor.android.mbanking.feature.payments.model.red;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PostAccount;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Red payment slip: a payment to a post account, or through a bank (intermediaryBank) to a bank
 * account. Unlike the orange slip it carries a notification and the wage flag. Every field is
 * optional in the XML.
 */
public class RedPaymentSlip extends Payment {

    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private boolean wagePayment;

    /* ----- Receiver (beneficiary) ----- */
    @Attribute(required = false)
    private String beneficiary;
    @Element(required = false)
    private Address beneficiaryAddress;
    @Element(required = false)
    private PostAccount beneficiaryAccount;
    @Element(required = false)
    private BankAccount beneficiaryBankAccount;

    /* ---- Receiver's bank information ---- */
    @Attribute(required = false)
    private String intermediaryBank;
    @Element(required = false)
    private PostAccount intermediaryBankAccount;

    /* ----- Other ----- */
    @Attribute(required = false)
    private String notification;

    public BankAccount getBeneficiaryBankAccount() {
        return beneficiaryBankAccount;
    }

    @Override public boolean isWagePayment() {
        return wagePayment;
    }

    /**
     * Never null: an empty string when no notification was sent.
     */
    @Override public String getNotification() {
        return StringUtils.isNotBlank(notification) ? notification : "";
    }

    /**
     * Prefers the intermediary bank account and falls back to the beneficiary account; null when
     * neither is set.
     */
    @Override public RecipientAccount getRecipientAccount() {
        PostAccount account = intermediaryBankAccount != null ? intermediaryBankAccount : beneficiaryAccount;
        if (account != null) {
            RecipientAccount recipientAccount = new RecipientAccount();
            recipientAccount.updatePostAccount(account.getValue(), account.getValueUi());
            return recipientAccount;
        }
        return null;
    }

    @Override public String getBankNameAddress() {
        return StringUtils.isNotEmpty(intermediaryBank) ? intermediaryBank : null;
    }

    @Override public String getRecipientUntructuredAddress() {
        return beneficiary;
    }

    @Override public Address getRecipientStructuredAddress() {
        return beneficiaryAddress;
    }
}
