package bank.mobile.app.main.feature.payments.recipient.form.views.sections.account.factory;

import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;
import app.iban.IbanChecks;

/**
 * Builds the recipient account of an entered or scanned account number: an IBAN, a post account
 * ("10-12345-6", sent in its nine-digit form) or else a bank account.
 */
public final class RecipientAccountFactory {

    private RecipientAccountFactory() {
    }

    public static RecipientAccount create(String account) {
        RecipientAccount recipientAccount = new RecipientAccount();
        if (IbanChecks.isIban(account)) {
            recipientAccount.updateIban(AccountNumberConverter.normalize(account), account);
        } else if (IbanChecks.isAccountNumber(account)) {
            recipientAccount.updatePostAccount(AccountNumberConverter.toFullAccountNumber(account), account);
        } else {
            recipientAccount.updateBankAccount(account, account);
        }
        return recipientAccount;
    }
}
