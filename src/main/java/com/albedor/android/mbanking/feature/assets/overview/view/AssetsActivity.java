/*
 * Shows the assets overview screen: a header, an optional maintenance banner, and a
 * pull-to-refresh list of accounts and depots. initViews binds the views, shows any stored
 * maintenance message, wires the adapter's clicks to openAccount or openDepot, and starts
 * loadSession(false). loadSession needs a session with permissions, and logs out without them. The
 * first load reuses an overview cached in the session, while pull-to-refresh always fetches a new
 * one and caches it. Every path through loadSession turns the refresh spinner off again: logout,
 * showError or showOverviewData.
 */
package com.albedor.android.mbanking.feature.assets.overview.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.login.controller.LoginManager;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.assets.bookings.view.AccountBookingsActivity;
import com.albedor.android.mbanking.feature.assets.depots.view.AccountDepotsActivity;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsDisplayModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsModel;
import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel;

import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.BackendResponseUtils;
import app.config.DateUtils;
import app.config.FeatureConfig;
import app.ui.toolbar.CollapsibleToolbarActivity;
import banking.mobile.client.app.feature.assets.overview.logic.AssetsDisplayModelFactory;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import banking.mobile.client.app.feature.assets.overview.view.adapter.AssetsAdapter;
import banking.mobile.client.app.feature.assets.overview.view.adapter.AssetsClickListener;
import banking.mobile.client.app.feature.maintenance.MaintenanceMessageStore;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;

public class AssetsActivity extends CollapsibleToolbarActivity {

    public RecyclerView                    recyclerView;
    public SwipeRefreshLayout              refreshLayout;
    public AssetsAdapter                   adapter;
    public TopMostHeaderView               headerView;
    public NotificationPageView            notificationPage;

    /**
     * Passing true makes loadSession bypass the overview cached in the session and always call the
     * backend.
     */
    private void refresh() {
        loadSession(true);
    }

    /**
     * After the dismissed message is removed from the store, the store is queried again, so any
     * message it still returns is shown at once.
     */
    private void onMaintenanceDismissed(MaintenanceMessageStore maintenanceStore, MaintenanceMessageModel maintenanceMessage) {
        notificationPage.setVisibility(View.GONE);
        maintenanceStore.dismiss(maintenanceMessage);
        showMaintenanceMessage();
    }

    /**
     * The action argument is null, so setHeader hides the header's action container; whether the
     * details line shows comes from DepotTextFormatter.isDetailsVisible().
     */
    public final void showOverview(OverviewResponse overviewResponse) {
        String title = getString(StringIds.assets_title);
        String details = DepotTextFormatter.formatHeaderDetails(overviewResponse, BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix());
        headerView.setHeader(title, details, null, DepotTextFormatter.isDetailsVisible());
        setToolbarTitle(title);
    }

    /**
     * A new store is created on each call; when it returns no message, the banner's visibility and
     * listener are left unchanged.
     */
    public final void showMaintenanceMessage() {
        MaintenanceMessageStore maintenanceStore = new MaintenanceMessageStore();
        MaintenanceMessageModel maintenanceMessage = maintenanceStore.getMessage();
        if (maintenanceMessage != null) {
            // The listener captures this store and message, so dismissing acts on exactly the
            // message that was shown.
            notificationPage.setListener(() -> onMaintenanceDismissed(maintenanceStore, maintenanceMessage));
            NotificationBanners.showMaintenanceMessage(notificationPage, maintenanceMessage);
        }
    }

    @Override
    public String getFeatureName() {
        return Feature.assets.name();
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.activity_assets, 0, LayoutIds.assets_toolbar, LayoutIds.assets_toolbar_extension);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());
        notificationPage = findViewById(ViewIds.notification_page);
        refreshLayout = findViewById(ViewIds.swipe_refresh);
        headerView = findViewById(ViewIds.top_most_header);
        recyclerView = findViewById(ViewIds.assets_list);
        // This must come after notificationPage is looked up above, because showMaintenanceMessage
        // uses it.
        showMaintenanceMessage();
        // The adapter starts with no data; clicked items whose type is neither ACCOUNT nor DEPOT
        // are ignored.
        adapter = new AssetsAdapter(this, null, new AssetsClickListener() {
            @Override public void onItemClicked(final AssetsModel account) {
                switch (account.getType()) {
                    case ACCOUNT:
                        openAccount(account);
                        break;
                    case DEPOT:
                        openDepot(account);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        // The first load passes false, so an overview already held in the session is shown without
        // a network call.
        loadSession(false);
    }

    // Home features use a different home indicator than sub screens.
    @Override public int getHomeIndicatorRes() {
        // Reads the "homeFeature" flag from the config entry for this feature's name ("assets"):
        // true gives the menu indicator, false the back indicator.
        return ServiceLocator.getInstance().getConfig().getConfig(getFeatureName()).getBoolean("homeFeature") ? DrawableIds.home_indicator_menu : DrawableIds.home_indicator_back;
    }

    public final void loadSession(final boolean refresh) {
        // The spinner is switched on before any branch runs; each branch below switches it off
        // again, directly or through a callback.
        refreshLayout.setRefreshing(true);

        Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();

        // Both the session and its permissions are required; without either one the user is logged
        // out.
        if (sessionData != null && sessionData.getPermissionsAndDefaultsResponse() != null) {
            PermissionAndDefaultResponse permissionsAndDefaultsResponse = sessionData.getPermissionsAndDefaultsResponse();

            if (refresh) {
                fetchOverview(permissionsAndDefaultsResponse);
            }
            else {
                loadOverview(permissionsAndDefaultsResponse);
            }
        }
        else {
            refreshLayout.setRefreshing(false);
            ServiceLocator.getInstance().getSessionManager().logout(this);
        }
    }

    /**
     * Runs asynchronously; on success the result is cached in the session so that a later
     * loadOverview can reuse it, and on failure the list is cleared.
     */
    public final void fetchOverview(final PermissionAndDefaultResponse permissionsAndDefaultsResponse) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().getOverview(this)
                .addCallback(new ServiceCallback<OverviewResponse>(this) {
                    @Override public void onFailure(final Throwable t, final String errorMessage) {
                        showError(errorMessage);
                    }

                    @Override public void onSuccess(final OverviewResponse result) {
                        LoginManager loginManager = ServiceLocator.getInstance().getSessionManager();

                        // getSessionData can return null, so it is checked again here; the fetched
                        // data is displayed even when it cannot be cached.
                        if (loginManager.getSessionData() != null) {
                            loginManager.getSessionData().setOverviewResponse(result);
                        }

                        showOverviewData(result, permissionsAndDefaultsResponse);
                    }
                });
    }
    public final void loadOverview(final PermissionAndDefaultResponse permissionsAndDefaultsResponse) {
        // getSessionData is used without a null check, relying on loadSession having confirmed a
        // session first.
        OverviewResponse overview = ServiceLocator.getInstance().getSessionManager().getSessionData().getOverviewResponse();
        if (overview != null) {
            showOverviewData(overview, permissionsAndDefaultsResponse);
        }
        else {
            fetchOverview(permissionsAndDefaultsResponse);
        }
    }
    public final void openAccount(final AssetsModel assetsModel) {
        openBookings(AssetsModel.ModelType.ACCOUNT, assetsModel);
    }




    /**
     * The type picks both the target screen and the extra key: ACCOUNT goes to
     * AccountBookingsActivity with "selected_account", anything else to AccountDepotsActivity with
     * "selected_depot"; "balance_date" is added in both cases.
     */
    public final void openBookings(final AssetsModel.ModelType type, final AssetsModel assetsModel) {
        boolean isAccount = type.equals(AssetsModel.ModelType.ACCOUNT);

        Intent intent = new Intent(this, isAccount ? AccountBookingsActivity.class : AccountDepotsActivity.class);

        if (isAccount) {
            intent.putExtra("selected_account", assetsModel.getAccount());
        }
        else {
            intent.putExtra("selected_depot", assetsModel.getDepot());
        }

        intent.putExtra("balance_date", assetsModel.getDescriptiveBalanceDate(this));
        // The navigator decides whether the screen may be started; the false flag is passed
        // through as given.
        ServiceLocator.getInstance().getNavigator().startIfAllowed(this, intent, false);
    }

    public final void openDepot(final AssetsModel assetsModel){
        openBookings(AssetsModel.ModelType.DEPOT, assetsModel);
    }

    /**
     * Clears the list by giving the adapter a null model and an empty time string, then stops the
     * spinner.
     */
    public final void showError(final String message) {
        adapter.setData(null, "");
        refreshLayout.setRefreshing(false);
    }

    public final void showOverviewData(final OverviewResponse overviewResponse,
                                  final PermissionAndDefaultResponse permissionsAndDefaultsResponse) {
        showOverview(overviewResponse);
        // The formatted overview id is stored globally on the ServiceLocator, so other screens can
        // read it.
        String mDetailText = DepotTextFormatter.formatOverviewId(overviewResponse, BackendResponseUtils.getBaseCurrency());
        ServiceLocator.getInstance().setOverviewId(mDetailText);

        AssetsDisplayModel model = AssetsDisplayModelFactory.createDisplayModel(this, overviewResponse, permissionsAndDefaultsResponse,
                BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix());
        // An empty portfolio produces the same cleared list as an error; otherwise the model is
        // shown with the current time from DateUtils.
        if (model.getPortfolioList().size() == 0) {
            adapter.setData(null, "");
        }
        else {
            adapter.setData(model, DateUtils.getCurrentTimeHhmm());
        }
        refreshLayout.setRefreshing(false);
    }
}
