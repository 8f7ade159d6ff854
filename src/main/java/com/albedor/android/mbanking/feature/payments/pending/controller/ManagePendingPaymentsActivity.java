/*
 * Lists pending payment orders awaiting signature, grouped by account, and opens a tapped order in
 * the payment feature. initViews builds the views and starts loadPendingPayments, and both paths
 * reach fetchPaymentOrders. Its callback sorts the orders by date, applies the optional debit
 * account filter read in initData, maps them with account permissions into grouped rows and hands
 * them to the adapter. A row position is turned back into an index into paymentOrders, so the rows
 * and that list must stay in the same order. When the payment feature returns a result,
 * onActivityResult queues a banner and either refetches or shows it directly.
 */
package com.albedor.android.mbanking.feature.payments.pending.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.model.PaymentsResponse;
import com.albedor.android.mbanking.feature.payments.model.TotalAmount;
import com.albedor.android.mbanking.feature.payments.pending.model.PaymentOrders;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.platform.grouping.ItemGrouper;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.platform.items.AccountOrderItem;
import app.listitems.ListItem2;
import app.payments.list.PaymentListAdapter;
import mobile.banking.app.core.features.payments.pending.mapping.PaymentOrderMapper;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import payment.template.attributes.PaymentIntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows the payment orders awaiting approval for signature
 * with their corresponding accounts.
 */
public class ManagePendingPaymentsActivity extends CollapsibleToolbarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PaymentListAdapter adapter;

    /**
     * Set in onActivityResult and cleared by showPendingResult or onReset; responseMessage and
     * severityLevel carry the banner text and level until then.
     */
    private boolean showResultMessage = false;
    private String responseMessage;
    private int severityLevel;
    /**
     * Reused across fetches: cleared on success, replaced by a new empty list on failure.
     */
    private List<ListItem2> displayedItems;

    private NotificationPageView notificationView;

    /**
     * Last result passed to onSuccess, including null; showTotalAmount reads it, so it must be
     * assigned before that call.
     */
    private PaymentsResponse paymentsResponse;
    /**
     * Sorted and filtered orders that onOrderClicked indexes into; never null after
     * applyAccountFilter has run.
     */
    private List<PaymentOrder> paymentOrders;
    /**
     * Debit account id from the launching intent; when set, only orders debiting that account are
     * listed and no toolbar total is set.
     */
    private String debitAccountFilter;

    /**
     * The retry listener only hides the notification view; it does not start a new fetch.
     */
    private void onNotificationRetry() {
        notificationView.hide(3);
    }

    /**
     * Pull-to-refresh path: turns the swipe spinner on and refetches without the full-screen
     * progress view used by loadPendingPayments.
     */
    private void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        fetchPaymentOrders();
    }

    private void onOrderClicked(int position) {
        // Taps are ignored during a refresh because the success callback replaces paymentOrders.
        if (adapter != null && !swipeRefreshLayout.isRefreshing()) {
            // Adapter positions also count group header rows; the index without sections is used
            // directly into paymentOrders.
            int payPosition = adapter.getItemIndexWithoutSections(position);
            PaymentOrder item = paymentOrders.get(payPosition);
            if (item != null) {
                Intent intent =
                        PaymentIntentFactory.createPendingPaymentIntent(this, item);
                // Request code 1023 is the one onActivityResult matches to pick up the result
                // message and the refresh flag.
                ServiceLocator
                        .getInstance()
                        .getNavigator().openFeature(this, Feature.payment.featureName, intent, false, 1023);
            }
        }
    }

    /**
     * Initial load path: shows the full-screen progress view, which both callback branches hide
     * again.
     */
    private void loadPendingPayments() {
        showProgress(true, ViewIds.progressView);
        fetchPaymentOrders();
    }

    /**
     * Requests the pending payments and rebuilds the list in the callback. A null success result
     * leaves the adapter, the spinner and the progress view unchanged but still shows any queued
     * banner. Each call attaches a new callback to a new request.
     */
    public void fetchPaymentOrders() {
        ServiceCallback<PaymentsResponse> serviceCallback =
                new ServiceCallback<PaymentsResponse>(this) {
                    @Override
                    public void onSuccess(PaymentsResponse result) {

                        if (displayedItems == null) {
                            displayedItems = new ArrayList<>();
                        } else {
                            displayedItems.clear();
                        }
                        paymentsResponse = result;
                        if (result != null) {
                            getToolbarController().setProgressVisible(false);
                            showTotalAmount();
                            // Sorted oldest first; becomes null when the response has no orders
                            // container, and applyAccountFilter then turns it into an empty list.
                            paymentOrders = paymentsResponse.getPaymentOrders() == null ? null
                                    : paymentsResponse.getPaymentOrders()
                                            .getPaymentOrdersAscendingByDate();
                            // The filter is applied before rows are built, so every row matches an
                            // entry of paymentOrders at the index onOrderClicked computes.
                            applyAccountFilter();
                            // Rows are built only when a session and permissions exist; otherwise
                            // the adapter receives the empty list together with the empty-state
                            // title, message and icon.
                            if (paymentOrders != null
                                    && BackendResponseUtils.getSession() != null
                                    && BackendResponseUtils.getPermissionAndDefault() != null) {
                                List<AccountPermissions> permissions =
                                        BackendResponseUtils
                                                .getPermissionAndDefault()
                                                .getAccountPermissions();
                                List<AccountOrderItem> orderItems =
                                        PaymentOrderMapper.toAccountOrderItems(
                                                ManagePendingPaymentsActivity.this, permissions,
                                                paymentOrders,
                                                BackendResponseUtils.getBaseCurrency(),
                                                FeatureConfig.isCurrencyAlwaysShownAsPostfix());
                                // Grouping inserts the section header rows that onOrderClicked
                                // strips when it maps a position back to an order.
                                displayedItems.addAll(
                                        ItemGrouper.group(orderItems, null, false));
                            }

                            adapter.updateItems(displayedItems,
                                    getString(StringIds.pendingPaymentsEmptyTitle),
                                    getString(StringIds.emptyListMessage),
                                    DrawableIds.emptyListIcon);
                            swipeRefreshLayout.setRefreshing(false);
                            showProgress(false, ViewIds.progressView);
                        }

                        // Runs after every success, so a banner queued by onActivityResult appears
                        // once the refetch finishes.
                        showPendingResult();
                    }

                    @Override
                    public void onFailure(final Throwable t, String errorMessage) {

                        // A fresh empty list replaces the old rows, so stale orders are not shown
                        // after an error; super.onFailure is not called here.
                        displayedItems = new ArrayList<>();
                        adapter.updateItems(displayedItems,
                                getString(StringIds.pendingPaymentsEmptyTitle),
                                getString(StringIds.emptyListMessage),
                                DrawableIds.emptyListIcon);
                        getToolbarController().setProgressVisible(false);
                        swipeRefreshLayout.setRefreshing(false);

                        showProgress(false, ViewIds.progressView);
                        showPendingResult();
                    }
                };

        // The callback is attached to the request returned by getPayments, and both branches
        // update this activity's views.
        ServiceLocator
                .getInstance()
                .getRequests()
                .getBankRequestService()
                .getPayments(this)
                .addCallback(serviceCallback);
    }

    private void handleRefreshResult(Intent data) {
        // With refresh_payments true, the list is refetched and the fetch callback shows the
        // banner; otherwise only the banner is shown.
        boolean refreshPayments = data.getBooleanExtra("refresh_payments", false);
        if (refreshPayments) {
            loadPendingPayments();
        } else {
            // Posted so the banner appears after onScreenResumed has hidden any stale one.
            notificationView.post(() -> showPendingResult());
        }
    }

    private void showPendingResult() {
        if (showResultMessage) {
            // Severity 1 counts as success; clearing the flag afterwards shows each result banner
            // only once.
            boolean isSuccessful = severityLevel == 1;
            NotificationBanners
                    .show(notificationView, responseMessage, severityLevel,
                            isSuccessful, true);
            showResultMessage = false;
        }
    }

    @Override
    public String getFeatureName() {
        return Feature.pendingPayments.name();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without extras the filter stays null and every order is listed.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            debitAccountFilter = extras.getString("ccrnt_ccnt");
        }

    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Hides a banner left visible from earlier and stops its animation, so an old result is
        // not shown again on return.
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.clearAnimation();
            notificationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // Layout resources are set before super.initViews, and views are looked up only after it.
        setLayoutResources(LayoutIds.managePendingPaymentsContent, 0,
                LayoutIds.managePendingPaymentsToolbar,
                LayoutIds.collapsingHeader);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());
        String title = getResources().getString(StringIds.managePendingPaymentsTitle);
        setTitle(title);
        setToolbarTitle(title);

        notificationView = findViewById(ViewIds.notificationView);

        recyclerView = findViewById(ViewIds.paymentsRecyclerView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                        false));

        swipeRefreshLayout = findViewById(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh());

        // Created without items; the lambda passes raw adapter positions, which onOrderClicked
        // converts.
        adapter = new PaymentListAdapter(null, getString(StringIds.pendingPaymentsEmptyTitle),
                getString(StringIds.emptyListMessage),
                DrawableIds.emptyListIcon,
                (position) -> onOrderClicked(position));

        recyclerView.setAdapter(adapter);

        notificationView.setListener(() -> onNotificationRetry());

        // Starts the first load once the adapter and swipe layout exist, since the callbacks use
        // both.
        loadPendingPayments();

    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.homeIndicatorIcon;
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void onReset() {
        // Drops a queued banner so it is not shown after a reset.
        showResultMessage = false;
        super.onReset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 1023 with RESULT_OK and data are consumed; a missing severity
        // defaults to 2, which showPendingResult treats as not successful.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                showResultMessage = true;
                responseMessage = data.getStringExtra("response_message");
                severityLevel =
                        data.getIntExtra("severity_level", 2);
                handleRefreshResult(data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null list becomes an empty one; with a filter, only orders whose payment debit account id
     * exactly equals the filter are kept.
     */
    private void applyAccountFilter() {
        if (paymentOrders == null) {
            paymentOrders = new ArrayList<>();
            return;
        }

        if (debitAccountFilter != null) {
            List<PaymentOrder> filtered = new ArrayList<>();
            for (PaymentOrder order : paymentOrders) {
                if (order.getPayment().getDebitAccountId()
                        .equals(debitAccountFilter)) {
                    filtered.add(order);
                }
            }
            paymentOrders = filtered;
        }
    }

    /**
     * Sets the toolbar subtitle only when the response has a total, the config allows it and no
     * account filter is set; otherwise the subtitle is left unchanged.
     */
    private void showTotalAmount() {
        PaymentOrders orders = paymentsResponse.getPaymentOrders();

        if (orders != null && orders.getTotalAmount() != null) {
            if (FeatureConfig.isPendingPaymentsTotalAmountShown() && debitAccountFilter == null) {
                TotalAmount total = orders.getTotalAmount();
                // The total amount and currency are formatted with the base currency and the
                // currency-postfix setting.
                AmountAndCurrency amountAndCurrency =
                        new AmountAndCurrency(total.getAmount(),
                                total.getCurrency());
                String formattedAmount = amountAndCurrency
                        .formatAmountAndCurrency(true,
                                BackendResponseUtils.getBaseCurrency(),
                                FeatureConfig.isCurrencyAlwaysShownAsPostfix(),
                                FeatureConfig.isCurrencyAlwaysShownAsPostfix());
                setToolbarSubtitle(formattedAmount);
            }
        }
    }
}
