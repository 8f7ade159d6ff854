package com.albedor.android.mbanking.feature.payments.standing_orders.controller;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrdersResponse;

import app.R;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.platform.grouping.ItemGrouper;
import app.platform.items.AccountOrderItem;
import app.listitems.ListItem2;
import app.network.request.ServiceCallback;
import mobile.banking.android.app.core.notification.listener.NotificationPageListener;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.core.ServiceLocator;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.payments.list.PaymentListAdapter;
import app.client.android.banking.feature.payments.standingorder.factory.StandingOrderFactory;
import payment.template.attributes.PaymentIntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Root screen listing standing orders grouped by account. Pulling to refresh reloads them, and
 * tapping one opens the payment feature for it.
 */
public class StandingOrdersOverviewActivity extends CollapsibleToolbarActivity {

    public PaymentListAdapter adapter;
    public NotificationPageView notificationView;
    public boolean needsRefresh = false;
    public int severityLevel;
    public String responseMessage;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public List<StandingOrderWithPayment> standingOrdersWithPayment;
    public List<ListItem2> items;

    @Override
    public String getFeatureName() {
        return Feature.standingOrders.name();
    }

    /**
     * Hides a visible notification and shows a pending one.
     */
    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // The previous banner is removed before showPendingNotification may show a new one.
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.clearAnimation();
            notificationView.setVisibility(View.GONE);
        }
        showPendingNotification();
    }

    @Override
    public void initContent() {
        // Layout resources are set before super.initContent(), and the views below are looked up
        // only after it.
        setLayoutResources(R.layout.scrollable_content, 0,
                R.layout.collapsible_header, R.layout.activity_payment_list);
        super.initContent();
        notificationView = findViewById(R.id.notification_page_view);
        this.swipeRefreshLayout = findViewById(R.id.swiperefresh);
        this.swipeRefreshLayout.setOnRefreshListener(() -> reloadStandingOrders());
        // Set up RecyclerView
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items; loadStandingOrders at the end of this method fills it.
        this.adapter = new PaymentListAdapter(null, getString(R.string.ls_517),
                getString(R.string.r_pull_to_refresh),
                R.drawable.pull_to_refresh,
                this::onItemClick);
        this.recyclerView.setAdapter(this.adapter);
        this.notificationView.setListener(new NotificationPageListener() {
            @Override
            public void onCloseClicked() {
                notificationView.hide(3);
            }
        });
        setHomeIndicator(getHomeIndicatorRes());
        String title = getResources().getString(R.string.ls_295);
        setTitle(title);
        setToolbarTitle(title);
        // The load comes last because it and its callbacks use the adapter and the refresh layout
        // set up above.
        loadStandingOrders();
    }

    @Override
    public int getHomeIndicatorRes() {
        return R.drawable.main_graphic_user;
    }

    @Override
    public void resetState() {
        // Drops any banner still pending from a payment result.
        needsRefresh = false;
        super.resetState();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1023 is the request code openPaymentDetail uses, so only results from the payment detail
        // are handled here.
        if (requestCode == 1023) {
            if (resultCode == RESULT_OK) {
                // A result without data neither queues a banner nor reloads.
                if (data == null) {
                    return;
                }
                // The banner is only queued here; showPendingNotification shows it when the screen
                // resumes. Severity defaults to 2 when the extra is missing.
                needsRefresh = true;
                this.responseMessage = data.getStringExtra("response_message");
                this.severityLevel = data.getIntExtra("severity_level", 2);
                refreshIfRequested(data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void loadStandingOrders() {
        this.swipeRefreshLayout.setRefreshing(true);
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .getStandingOrders(this).addCallback(new ServiceCallback<StandingOrdersResponse>(this) {
            @Override
            public void onFailure(final Throwable t, final String failureMessage) {
                // On failure the list is replaced by an empty one, so the adapter shows its empty
                // state and the spinner stops.
                items = new ArrayList<>();
                adapter.updateItems(items,
                        getString(R.string.r_pull_to_refresh),
                        getString(R.string.standing_orders_empty),
                        R.drawable.pull_to_refresh);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(final StandingOrdersResponse result) {
                showStandingOrders(result);
            }
        });
    }

    public final void showStandingOrders(final StandingOrdersResponse response) {
        // The same list is reused and cleared. A response without standing orders therefore leaves
        // the screen empty rather than showing stale entries.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (response != null) {
            // The getter sorts this list by execution date. Item clicks index into it, so its
            // order must match the items built from it below.
            this.standingOrdersWithPayment = response.getStandingOrders().getStandingOrdersWithPayment();

            if (this.standingOrdersWithPayment != null) {
                this.recyclerView.setVisibility(View.VISIBLE);

                String accountDisplayPattern = DepotTextFormatter.formatOverviewId(ServiceLocator.getInstance()
                        .getSessionManager().getSessionData().getOverviewResponse(),
                        BackendResponseUtils.getBaseCurrency());
                List<AccountOrderItem> accountOrderItems = StandingOrderFactory
                        .createItems(standingOrdersWithPayment,
                                BackendResponseUtils.getDateFormat(),
                                accountDisplayPattern,
                                FeatureConfig.isAccountAliasEnabled());
                // Grouping adds header rows; onItemClick maps adapter positions back through
                // getItemIndexWithoutSections.
                this.items.addAll(ItemGrouper.group(accountOrderItems, null, false));
            }
        }
        this.adapter.updateItems(this.items,
                getString(R.string.r_pull_to_refresh),
                getString(R.string.standing_orders_empty),
                R.drawable.pull_to_refresh);
        this.swipeRefreshLayout.setRefreshing(false);
    }

    private void onItemClick(final int clickPosition) {
        // Clicks are ignored during a reload, while the list may be about to change.
        if (this.adapter == null || this.swipeRefreshLayout.isRefreshing()) {
            return;
        }
        int position = this.adapter.getItemIndexWithoutSections(clickPosition);
        // position indexes standingOrdersWithPayment, so this relies on the adapter data keeping
        // that list's order.
        StandingOrderWithPayment order = this.standingOrdersWithPayment.get(position);
        if (order != null) {
            openPaymentDetail(order);
        }
    }

    public final void openPaymentDetail(final StandingOrderWithPayment order) {
        if (order != null) {
            Intent intent = PaymentIntentFactory.createIntent(this, order);
            // The result comes back to onActivityResult under request code 1023.
            ServiceLocator.getInstance().getNavigator().openFeature(this,
                    Feature.payment.featureName, intent, false, 1023);
        }
    }

    public final void showPendingNotification() {
        if (needsRefresh) {
            // Only severity 1 banners fade. The flag is cleared so each result shows its banner
            // once.
            boolean fade = severityLevel == 1;
            NotificationBanners.show(notificationView,
                    responseMessage, severityLevel, fade, true);
            needsRefresh = false;
        }
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    /**
     * Reloads the standing orders if the result asks for a refresh.
     *
     * @param data {@link Intent} with the parameter refresh_payments
     */
    public final void refreshIfRequested(final Intent data) {
        // A missing extra means no reload.
        boolean refreshPayment = data.getBooleanExtra("refresh_payments", false);
        if (refreshPayment) {
            loadStandingOrders();
        }
    }

    private void reloadStandingOrders() {
        loadStandingOrders();
    }
}
