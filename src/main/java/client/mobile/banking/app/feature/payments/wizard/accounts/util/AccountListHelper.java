package client.mobile.banking.app.feature.payments.wizard.accounts.util;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;

import java.util.ArrayList;
import java.util.List;

import app.config.BackendResponseUtils;
import app.listitems.BaseListItem;

/**
 * Rows of the account picker: one per account, its category over its IBAN with the balance on
 * the right; the current account is checked.
 */
public final class AccountListHelper {

    private AccountListHelper() {
    }

    public static List<BaseListItem> createItems(List<AccountPermissions> accounts, List<AccountPermissions> userAccounts, String currentAccountId) {
        List<BaseListItem> items = new ArrayList<>();
        for (AccountPermissions account : accounts) {
            PaymentRecipientModel model = new PaymentRecipientModel(account);
            BaseListItem item = new BaseListItem(model.getTopLeft(), model.getBottomLeft(), model.getTopRight(),
                    model.getBottomRight(BackendResponseUtils.getBaseCurrency()), true);
            item.setChecked(account.getAccountId().equals(currentAccountId));
            items.add(item);
        }
        return items;
    }

    /**
     * The index among the accounts of the row at the position (section rows not counted), or -1
     * for a section row.
     */
    public static int findAccountIndex(List<BaseListItem> items, int position) {
        if (items.get(position).isSection()) {
            return -1;
        }
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (!items.get(i).isSection()) {
                index++;
            }
        }
        return index;
    }
}
