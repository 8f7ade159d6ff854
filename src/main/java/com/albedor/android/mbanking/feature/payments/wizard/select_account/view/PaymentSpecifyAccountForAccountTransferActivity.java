/*
 * Shows a list of accounts the user may pick as sender or recipient for an account transfer, and
 * hands the picked account id back to the caller as an activity result. Intent extras set the
 * mode, entry point and current account in onCreateActivity. initViews then loads permissions
 * through AccountsLoader, builds list items with AccountListHelper and binds them to the
 * RecyclerView. Tapping an unchecked account row returns RESULT_OK with the id, while back usually
 * returns RESULT_CANCELED. navigationType, fixed at creation, decides the toolbar icon, the back
 * behaviour and whether finishing plays a transition.
 */
package com.albedor.android.mbanking.feature.payments.wizard.select_account.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;

import app.resources.AppResources;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.BackendResponseUtils;
import app.listitems.BaseListItem;
import payments.accounts.adapter.PaymentsAccountsAdapter;
import client.mobile.banking.app.feature.payments.wizard.accounts.util.AccountListHelper;
import client.mobile.banking.app.feature.payments.wizard.accounts.util.AccountsLoader;

import java.util.ArrayList;
import java.util.List;

public class PaymentSpecifyAccountForAccountTransferActivity extends CollapsibleToolbarActivity {

    public final List<AccountPermissions> accountPermissions = new ArrayList<>();
    public RecyclerView recyclerView;
    public String navigationType;
    public boolean currentAccountRecipient;
    public boolean standingOrder;
    public int paymentType = 1;
    public String currentAccount;

    @Override
    public String getFeatureName() {
        return Feature.accountTransfer.name();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // Without a backend session the activity hands off to handleMissingSession and reads no
        // extras; initViews repeats the check, so no list is built either.
        if (BackendResponseUtils.getSession() == null) {
            handleMissingSession();
            return;
        }
        Bundle extras = getIntent().getExtras();
        // When extras are present, any missing key falls back to the Bundle default, so a missing
        // pmnt_tp gives paymentType 0. Only when there are no extras at all does the field keep
        // its initial 1, with recipient mode and the pmnt_entry_other entry point.
        if (extras != null) {
            this.currentAccountRecipient = extras.getBoolean("crrnt_accnt_rcpnt");
            this.navigationType = extras.getString("xtr_pmnt_nvgtn");
            this.standingOrder = extras.getBoolean("is_standing_order");
            this.paymentType = extras.getInt("pmnt_tp");
            this.currentAccount = extras.getString("crrnt_ccnt");
        } else {
            this.currentAccountRecipient = true;
            this.navigationType = "pmnt_entry_other";
        }
    }

    @Override
    public void initViews() {
        if (BackendResponseUtils.getSession() == null) return;

        setLayoutResources(LayoutIds.ACTIVITY_LAYOUT, 0, LayoutIds.APP_BAR_LAYOUT, LayoutIds.CONTENT_LAYOUT);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());
        // Recipient mode shows the recipient account title; otherwise the sender account title is
        // used.
        String title = getResources().getString(currentAccountRecipient ? StringIds.TITLE_RECIPIENT_ACCOUNT : StringIds.TITLE_SENDER_ACCOUNT);
        setTitle(title);
        setToolbarTitle(title);
        recyclerView = findViewById(ViewIds.RECYCLER_VIEW);
        // This call must follow the findViewById call, since showAccounts sets the layout manager
        // and adapter on recyclerView.
        loadAccounts();
    }

    public final void loadAccounts() {
        showProgress(true, ViewIds.PROGRESS);
        // Clearing first keeps a repeated load from appending the same permissions twice.
        accountPermissions.clear();
        accountPermissions.addAll(AccountsLoader.loadAccountPermissions(this, currentAccountRecipient, standingOrder, paymentType));
        showAccounts(accountPermissions);
        showProgress(false, ViewIds.PROGRESS);
    }

    public final void showAccounts(final List<AccountPermissions> availablePermissions) {
        // Items are built from the loaded permissions, the session's user accounts and the current
        // account id taken from the extras.
        List<BaseListItem> accounts = AccountListHelper.createItems(availablePermissions, BackendResponseUtils.getUserAccounts(), currentAccount);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        PaymentsAccountsAdapter adapter = new PaymentsAccountsAdapter(accounts, false);
        // The click handler captures these exact lists, so positions refer to this adapter's
        // items, section rows included.
        adapter.setClickListener(position -> onItemSelected(accounts, availablePermissions, position));
        recyclerView.setAdapter(adapter);
        recyclerView.requestLayout();
        adapter.notifyDataSetChanged();
    }

    private void onItemSelected(List<BaseListItem> accounts, List<AccountPermissions> availablePermissions, int position) {
        if (!accounts.get(position).isSection()) {
            // Maps the adapter position to an index into availablePermissions; -1 means no
            // permission matches, and the tap is ignored.
            int index = AccountListHelper.findAccountIndex(accounts, position);

            // Tapping a row that is already checked does nothing, so the checked account is not
            // returned again.
            if (index != -1 && !accounts.get(position).isChecked()) {
                // The payment type passed here is always the literal 1, not the paymentType field
                // read from the extras.
                selectAccount(availablePermissions.get(index).getAccountId(), 1);
            }
        }
    }

    // The home indicator icon depends on where the payment flow was entered from.
    @Override
    public int getHomeIndicatorRes() {
        switch (navigationType) {
            case "pmnt_entry_slip_scanner":
                return DrawableIds.HOME_INDICATOR_CLOSE;
            case "pmnt_entry_visieren":
                return DrawableIds.HOME_INDICATOR_BACK;
            case "pmnt_entry_overview":
                return DrawableIds.HOME_INDICATOR_CLOSE;
            case "pmnt_entry_overview_ccnt_trnsfr":
                return DrawableIds.HOME_INDICATOR_CLOSE;
            case "pmnt_entry_other":
                return DrawableIds.HOME_INDICATOR_BACK;
            case "pmnt_entry_recipient_edit":
                return DrawableIds.HOME_INDICATOR_BACK;
        }
        // Any entry point not listed above gets the close icon.
        return DrawableIds.HOME_INDICATOR_CLOSE;
    }

    public void selectAccount(String accountId, int paymentType) {
        returnSelectedAccount(accountId, paymentType, navigationType);
    }

    @Override
    public void onBackPressed() {
        // Only the pmnt_entry_other entry point falls through to the default back handling, which
        // sets no result here. Every other value, listed or not, returns RESULT_CANCELED with the
        // entry point.
        if (navigationType.equals("pmnt_entry_overview")
                || navigationType.equals("pmnt_entry_overview_ccnt_trnsfr")) {
            returnCancelResult();
        } else if (navigationType.equals("pmnt_entry_other")) {
            super.onBackPressed();
        } else {
            returnCancelResult();
        }
    }

    public final void returnCancelResult() {
        Intent intent = new Intent();
        // The entry point travels back with the cancel so the caller can see which flow was left.
        intent.putExtra("xtr_pmnt_nvgtn", navigationType);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public final void returnSelectedAccount(String selectedAccountId, int paymentType, String navigationType) {
        Intent intent = new Intent();
        // Only the account id is put in the result; the paymentType argument is not.
        intent.putExtra("crrnt_accnt", selectedAccountId);
        setResult(RESULT_OK, intent);
        finishByNavigationType(navigationType);
    }

    // Flows entered from the overviews or the slip scanner close with a transition animation.
    public final void finishByNavigationType(final String navigationType) {
        switch (navigationType) {
            case "pmnt_entry_overview_ccnt_trnsfr":
                // The transition override is issued before finish in each animated case.
                overridePendingTransition(AppResources.ANIM_ENTER, AppResources.ANIM_EXIT);
                finish();
                break;
            case "pmnt_entry_overview":
                overridePendingTransition(AppResources.ANIM_ENTER, AppResources.ANIM_EXIT);
                finish();
                break;
            case "pmnt_entry_slip_scanner":
                overridePendingTransition(AppResources.ANIM_ENTER, AppResources.ANIM_EXIT);
                finish();
                break;
            case "pmnt_entry_visieren":
                finish();
                break;
            case "pmnt_entry_other":
                finish();
                break;
            // The visieren, other and unlisted entry points all finish without overriding the
            // transition.
            default:
                finish();
                break;
        }
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
