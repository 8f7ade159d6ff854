/*
 * Screen that lists banking consultants: initViews finds the list, creates the model, adds a
 * footer and starts loading. The consultant response and the mail defaults are both handed to the
 * model before populateList builds the adapter. Mail defaults are taken from the session data when
 * present; otherwise they are fetched and cached there. A failed consultant load shows an error
 * dialog whose action refreshes the screen. Clicks on action items launch their action, and other
 * items go to the base class.
 */
package com.albedor.android.mbanking.feature.services.bankingConsultant.controller;

import android.widget.ListView;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.services.bankingConsultant.model.BankingConsultantResponse;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;
import app.listitems.ListItem2;
import app.mobile.client.core.features.actions.helper.ActionHelper;
import app.mobile.client.core.features.actions.item.ActionItem;
import app.mobile.client.core.features.services.model.consultant.ConsultantModel;
import app.mobile.client.core.features.services.adapter.consultant.ConsultantListAdapter;
import app.mobile.client.core.features.services.controller.BaseActivity;

import java.util.List;

public class BankingConsultantActivity extends BaseActivity {

    public ListView listView;
    public ConsultantModel consultantModel;
    public ConsultantListAdapter listAdapter;
    /**
     * Looked up once when the activity object is created and reused for both the consultant
     * request and the mail defaults request.
     */
    public final BankRequestService consultantService = ServiceLocator.getInstance().getRequests().getBankRequestService();

    @Override
    public String getFeatureName() {
        return Feature.bankingConsultant.featureName;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_banking_consultant;
    }

    @Override
    public int getLayoutRes() {
        return LayoutRes.banking_consultant;
    }

    /**
     * Provides the icon resource id of this feature
     *
     * @return the icon drawable id
     */
    @Override
    public int getIconId() {
        return DrawableIds.ic_banking_consultant;
    }

    /**
     * Factory for the model, called from initViews; overriding it swaps the model while keeping
     * the loading flow.
     */
    public ConsultantModel createConsultantModel() {
        return new ConsultantModel(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = findViewById(ViewIds.banking_consultant_list);
        consultantModel = createConsultantModel();
        // The footer is added with no data and isSelectable false, so tapping it is not a list
        // selection; it is added before any adapter is set.
        listView.addFooterView(getLayoutInflater().inflate(LayoutIds.list_footer, listView, false), null, false);
        loadConsultants();
    }

    @Override
    public void onItemClick(ListItem2 item) {
        if (item instanceof ActionItem) {
            // Action items launch the value they carry through ActionHelper instead of the base
            // click handling.
            ActionHelper.launch(this, ((ActionItem) item).getValue());
        } else {
            super.onItemClick(item);
        }
    }

    public final void populateList() {
        List<ListItem2> items = consultantModel.getItems();
        // With no items, neither the adapter nor the loading indicator is changed; otherwise the
        // activity listens for clicks on the new adapter.
        if (!items.isEmpty()) {
            listAdapter = new ConsultantListAdapter(this, items);
            listAdapter.setListener(this);
            listView.setAdapter(listAdapter);
            setLoading(false, ViewIds.loading_indicator);
        }
    }


    public void loadConsultants() {
        setLoading(true, ViewIds.loading_indicator);
        // The callback is one shared field, so every load, including reloads, goes through the
        // same handler.
        consultantService.getBankingConsultant(this).addCallback(callback);
    }

    private void reload() {
        // Used as the error dialog's follow-up action and delegates to refresh.
        refresh();
    }

    public final FutureCallback<BankingConsultantResponse> callback = new ServiceCallback<BankingConsultantResponse>(this) {
        @Override
        public void onSuccess(final BankingConsultantResponse consultantResponse) {
            consultantModel.setResponse(consultantResponse);
            // Mail defaults already in the session data are reused; otherwise they are requested.
            // If the session manager is missing, the request still runs but its result is not
            // cached. A failed mail defaults request still populates the list, without passing
            // mail defaults to the model.
            if (ServiceLocator.getInstance().getSessionManager() != null && ServiceLocator.getInstance().getSessionManager().getSessionData().getMailDefaults() != null) {
                consultantModel.setMailDefaults(ServiceLocator.getInstance().getSessionManager().getSessionData().getMailDefaults());
                populateList();
            } else {
                consultantService.getMailDefaults(BankingConsultantActivity.this)
                        .addCallback(new ServiceCallback<MailDefaultsResponse>(BankingConsultantActivity.this) {
                            @Override
                            public void onSuccess(MailDefaultsResponse response) {
                                if (ServiceLocator.getInstance().getSessionManager() != null) {
                                    ServiceLocator.getInstance().getSessionManager().getSessionData().setMailDefaults(response);
                                }
                                consultantModel.setMailDefaults(response);
                                populateList();
                            }

                            @Override
                            public void onFailure(Throwable throwable, String errorMessage) {
                                populateList();
                            }
                        });
            }
        }

        @Override
        public void onFailure(final Throwable throwable, String errorMessage) {
            // After the base failure handling, the error dialog is shown with reload as its
            // follow-up, and the loading indicator is hidden.
            super.onFailure(throwable, errorMessage);
            DialogHelper.showMessageThen(BankingConsultantActivity.this, getString(StringIds.banking_consultant_load_error), BankingConsultantActivity.this::reload);
            setLoading(false, ViewIds.loading_indicator);
        }
    };
}
