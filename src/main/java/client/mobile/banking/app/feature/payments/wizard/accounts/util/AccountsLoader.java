package client.mobile.banking.app.feature.payments.wizard.accounts.util;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;

import java.util.ArrayList;
import java.util.List;

import app.config.BackendResponseUtils;

/**
 * The user's accounts that may take part in a payment: as the beneficiary of an account transfer,
 * or as the debit account of a transfer or payment; for a standing order only accounts that allow
 * standing orders.
 */
public final class AccountsLoader {

    private AccountsLoader() {
    }

    public static List<AccountPermissions> loadAccountPermissions(Activity activity, boolean beneficiary, boolean standingOrder, int paymentType) {
        List<AccountPermissions> accounts = new ArrayList<>();
        List<AccountPermissions> userAccounts = BackendResponseUtils.getUserAccounts();
        if (userAccounts == null) {
            return accounts;
        }
        for (AccountPermissions account : userAccounts) {
            boolean allowed;
            if (beneficiary) {
                allowed = account.isAllowedBeneficiaryAccountTransfer();
            } else if (paymentType == PaymentType.PAYMENT_ACCOUNT_TRANSFER) {
                allowed = account.isAllowedDebitAccountTransfer();
            } else {
                allowed = account.isAllowedDebitAccountPayment();
            }
            if (allowed && (!standingOrder || account.isAllowedStandingOrder())) {
                accounts.add(account);
            }
        }
        return accounts;
    }
}
