package app.core.mobile.common.feature.payments.ebills.service.pages;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.ebills.leon.model.LeonEbillsAccountSelectionModel;

import app.base.wizard.core.WizardActivity;
import app.listitems.BaseListItem;
import app.listitems.ListItem2;
import app.mobile.banking.client.base.list.HeaderItem;
import app.payments.validation.PaymentValidator;
import ebill.permission.wizard.AbstractPermissionListPage;
import ebill.permission.wizard.DetailedPermissionAdapter;

import java.util.List;

/**
 * eBill page listing the accounts that can pay. A row is checked when the account takes part in
 * eBill; each tap toggles the account in the model's list of accounts to change.
 */
public class AccountSelectionPage extends AbstractPermissionListPage<LeonEbillsAccountSelectionModel> {

    public AccountSelectionPage(WizardActivity wizardActivity, LeonEbillsAccountSelectionModel model) {
        super(wizardActivity, model);
    }

    @Override
    public void bindListView(ListView listView) {
        listView.setItemsCanFocus(false);
    }

    /**
     * Row taps reach the adapter's listener, which hands them to the page's item click handling.
     */
    @Override
    public ArrayAdapter<ListItem2> createAdapter(List<ListItem2> listItems) {
        for (int i = 1; i < listItems.size(); i++) {
            ((BaseListItem) listItems.get(i)).setChecked(getPermissions().get(i - 1).isUseEbill());
        }
        return new DetailedPermissionAdapter(host, listItems,
                (position, isChecked) -> itemClickListener.onItemClick(listView, null, position, position));
    }

    @Override
    public boolean shouldShow(AccountPermissions permission) {
        return PaymentValidator.canPayFromAccount(permission);
    }

    @Override
    public void onPermissionSelected(AccountPermissions permission) {
        model.updateAccountPermission(permission);
        model.setAnyAccountSelected(!model.getAccountPermissionsToUpdate().isEmpty());
    }

    @Override
    public void onPositionClicked(int position) {
        // The adapter has already toggled the row's check mark.
    }

    @Override
    public HeaderItem createHeaderItem() {
        return new HeaderItem(model.getTitleText());
    }

    /**
     * Reloads the accounts from the session and shows them again.
     */
    public void showAccounts() {
        loadPermissions();
        if (listView != null) {
            setupAdapter();
        }
    }
}
