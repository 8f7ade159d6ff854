package com.albedor.android.mbanking.feature.payments.wizard.select_account.model;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;

import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * Model object for payment recipient selection
 * model object can hold either accountPermissions or recipient
 */
public class PaymentRecipientModel {

    private Recipient recipient;
    private AccountPermissions accountPermissions;

    /**
     * Each constructor sets exactly one of recipient and accountPermissions and leaves the other
     * null.
     */
    public PaymentRecipientModel(final AccountPermissions accountPermission) {
        this.recipient = null;
        this.accountPermissions = accountPermission;
    }

    public PaymentRecipientModel(final Recipient recipient) {
        this.recipient = recipient;
        this.accountPermissions = null;
    }

    /**
     * @return String - value of account api id, only when is from account permission otherwise null.
     */
    public String getAccountId() {
        return accountPermissions != null
                ? accountPermissions.getAccountId()
                : null;
    }

    /**
     * @return AccountPermissions - account permissions, when available. Otherwise null.
     */
    public AccountPermissions getAccountPermissions() {
        return accountPermissions;
    }

    /**
     * @return String - bottom-left subtitle
     */
    public String getBottomLeft() {
        // if there are account permissions but no last recipient than get iban
        if (accountPermissions != null && recipient == null) {
            return accountPermissions.getIban();
        }
        // A recipient takes precedence over account permissions. With neither set, an empty string
        // is returned, unlike the right-hand subtitles, which return null.
        if (recipient != null) {
            return recipient.getAccount().getValueUi();
        }
        return "";
    }

    /**
     * @return String - bottom-right subtitle
     */
    public String getBottomRight(String mCurrency) {
        // A value is returned only for an own account (no recipient) that has a balance. Otherwise
        // the result is null.
        if (recipient == null && accountPermissions != null &&
                accountPermissions.getBalance() != null) {
            return accountPermissions.getBalance().getFormattedCurrency(mCurrency);
        }
        return null;
    }

    /**
     * @return String - currency name
     */
    public String getCurrency() {
        // Returns null unless a balance exists and its currency passes the StringUtils.isBlank check negated.
        if (accountPermissions != null && accountPermissions.getBalance() != null &&
                !StringUtils.isBlank(accountPermissions.getBalance().getCurrency())) {
            return accountPermissions.getBalance().getCurrency();
        }
        return null;
    }

    /**
     * For a recipient this is the raw account value (getValue, not the UI form). For an own
     * account it is the account id.
     */
    public String getId() {
        if (recipient != null) {
            return recipient.getAccount().getValue();
        } else if (accountPermissions != null) {
            return accountPermissions.getAccountId();
        } else {
            return null;
        }
    }

    public Recipient getRecipient() {
        return recipient;
    }

    /**
     * @return String - top-left subtitle
     */
    public String getTopLeft() {
        // if there are account permissions but no last recipient than get AccountCategory
        if (accountPermissions != null && recipient == null) {
            return DepotTextFormatter.formatAccountCategory(accountPermissions.getType(), accountPermissions.getCategory());
        }
        if (recipient != null) {
            // Calling getBeneficiaryAddress creates an empty Address on the recipient when none
            // exists. The address name is preferred, and the recipient name is the fallback.
            if (recipient.getBeneficiaryAddress() != null && StringUtils.isNotBlank(recipient.getBeneficiaryAddress().getName())) {
                return recipient.getBeneficiaryAddress().getName();
            }
            return recipient.getName();
        }
        return "";
    }

    /**
     * @return String - top-right subtitle
     */
    public String getTopRight() {
        if (recipient == null && accountPermissions != null &&
                accountPermissions.getBalance() != null) {
            return accountPermissions.getBalance().getFormattedAmount();
        }
        return null;
    }

    public int getType() {
        // A model without a recipient is always an own-account transfer (PAYMENT_ACCOUNT_TRANSFER,
        // 1).
        return recipient == null ? PaymentType.PAYMENT_ACCOUNT_TRANSFER : PaymentTypeMapper.toPaymentType(recipient.getPaymentKind());
    }

    public boolean isBeneficiaryTrusted() {
        return recipient != null && recipient.isBeneficiaryTrusted();
    }

    /**
     * -1 means not available, which matches the default in Recipient.
     */
    public int isFreePaymentBelowAmountLimit() {
        if (recipient != null) {
            return recipient.isFreePaymentAmountLimit();
        }
        return -1;
    }
}
