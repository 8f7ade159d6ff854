package app.selection;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;

/**
 * Holds the debit account chosen in the payment wizard.
 */
public class AccountPermissionsHolder {

    private AccountPermissions account;

    public AccountPermissions getAccount() {
        return account;
    }

    public void setAccount(AccountPermissions account) {
        this.account = account;
    }
}
