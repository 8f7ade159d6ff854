/*
 * Shows sign-later payment orders and standing orders as tabs of a view pager, adding each tab
 * only when the general permissions allow it. refreshSelected starts the loads; loading both goes
 * through loadAll, which requests payments first and standing orders after. Each load sets its
 * loaded flag, and only when both flags are set does populateAdapter fill the pages.
 * Pull-to-refresh reloads only the visible tab. Tapping a row opens the payment feature with
 * request code 1023. Its result queues a banner for onScreenResumed and can trigger a full reload.
 */
package com.albedor.android.mbanking.feature.payments.pending.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.model.PaymentsResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrdersResponse;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.shared.banking.main.base.callbacks.LoadCompleteListener;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.listitems.ListItem2;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import mobile.banking.app.core.features.payments.pending.tabs.TabPageListener;
import mobile.banking.app.core.features.payments.pending.tabs.TabTitleProvider;
import mobile.banking.app.core.features.payments.pending.pager.PaymentsPagerAdapter;
import payment.template.attributes.PaymentIntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity for manage payments. It incorporates pending payments
 * and standing orders approval features if the permissions are received from the backend.
 * In case one of the features is not allowed then only the other one is shown.
 */
public class SignLaterPaymentsActivity extends CollapsibleToolbarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private NotificationPageView notificationView;
    /**
     * Info banner for signLaterInfoMessage, separate from the result banner in notificationView.
     */
    private NotificationPageView emptyNotificationView;

    /**
     * Set in onActivityResult and consumed by onScreenResumed or cleared by onReset;
     * responseMessage and responseSeverity hold the banner content.
     */
    private boolean showResultMessage = false;
    private String responseMessage;
    private int responseSeverity;

    private ViewPager viewPager;
    private PaymentsPagerAdapter pagerAdapter;

    /**
     * Lists the row positions index into; replaced on each OK response, created empty when null
     * and cleared in place by a pull-to-refresh.
     */
    private List<PaymentOrder> paymentOrders;
    private List<StandingOrderWithPayment> standingOrders;
    private TabLayout tabLayout;
    /**
     * Selected page: 0 means payments and 1 means standing orders in updateEmptyState and
     * setupRefresh; updateViewsIfLoaded moves the pager back to it.
     */
    private int currentTab = 0;

    /**
     * Set from the general permissions in checkTabAvailability; both stay false when there is no
     * selected contract.
     */
    private boolean showVisaTab = false;
    private boolean showStandingOrdersTab = false;

    /**
     * Each load resets its own flag at the start and sets it in both callback branches;
     * populateAdapter runs only while both are true.
     */
    private boolean paymentsLoaded = false;
    private boolean standingOrdersLoaded = false;

    /**
     * Tab 0 checks paymentOrders and tab 1 checks standingOrders; a null list hides the info
     * banner, and other tab values change nothing.
     */
    private void updateEmptyState(int currentTab) {
        switch (currentTab) {
            case 0:
                if (paymentOrders != null) {
                    if (paymentOrders.size() > 0) {
                        showEmptyMessage();
                    }
                } else {
                    emptyNotificationView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (standingOrders != null) {
                    if (standingOrders.size() > 0) {
                        showEmptyMessage();
                    }
                } else {
                    emptyNotificationView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs after each load finishes. The pages are filled only when both flags are true, but the
     * spinners always stop and the pager returns to currentTab, so a refresh on tab 1 stays on tab
     * 1.
     */
    private void updateViewsIfLoaded() {
        if (paymentsLoaded && standingOrdersLoaded) {
            populateAdapter(paymentOrders, standingOrders);
        }
        hideLoading();
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * The position indexes paymentOrders directly, with no section adjustment; request code 1023
     * lets onActivityResult pick up the result.
     */
    private void openPaymentOrder(int position /*normalized*/) {
        PaymentOrder item = paymentOrders.get(position);
        if (item != null) {
            Intent intent =
                    PaymentIntentFactory.createSignLaterPaymentIntent(this, item);
            ServiceLocator
                    .getInstance()
                    .getNavigator().openFeature(this, Feature.payment.featureName, intent, false, 1023);
        }
    }

    private void openStandingOrder(int position /*normalized*/) {
        StandingOrderWithPayment item = standingOrders.get(position);
        if (item != null) {
            Intent intent =
                    PaymentIntentFactory.createStandingOrderIntent(this, item);
            ServiceLocator
                    .getInstance()
                    .getNavigator().openFeature(this, Feature.payment.featureName, intent, false, 1023);
        }
    }


    /**
     * isRefreshAction separates pull-to-refresh (spinner already on, lists cleared in place) from
     * a full load (progress view shown, lists kept until replaced). initViews calls (true, true,
     * false), which shows progress and runs loadAll; a swipe on tab 1 calls (false, true, true),
     * which reloads only standing orders.
     */
    private void refreshSelected(boolean refreshPayments, boolean refreshSO, boolean isRefreshAction) {
        if (!isRefreshAction) {
            showProgress(true, ViewIds.progressView);
        }

        if (refreshPayments) {
            preparePaymentsList(isRefreshAction);
        }

        if (refreshSO) {
            prepareStandingOrdersList(isRefreshAction);
        }

        // Both together go through loadAll, so the two requests run one after the other instead of
        // at the same time.
        if (refreshPayments && refreshSO) {
            loadAll();
        } else {
            if (refreshPayments) {
                // With a null listener the payments callback calls updateViewsIfLoaded itself;
                // standingOrdersLoaded keeps its earlier value, so after a first full load both
                // pages refill.
                loadPaymentOrders(null);
            } else if (refreshSO) {
                loadStandingOrders();
            }
        }
    }

    /**
     * Payment success and failure both load the standing orders next.
     * updateViewsIfLoaded then runs with both flags set.
     */
    private void loadAll() {
        loadPaymentOrders(new LoadCompleteListener() {
            @Override
            public void onSuccess() {
                loadStandingOrders();
            }

            @Override
            public void onFailure() {
                loadStandingOrders();
            }
        });
    }

    /**
     * A null result or a state other than OK keeps the previous paymentOrders but still marks
     * payments as loaded. A listener, when given, decides what runs next instead of
     * updateViewsIfLoaded.
     */
    public void loadPaymentOrders(final LoadCompleteListener listener) {
        paymentsLoaded = false;
        ServiceCallback<PaymentsResponse> serviceCallback =
                new ServiceCallback<PaymentsResponse>(this) {
                    @Override
                    public void onSuccess(final PaymentsResponse result) {
                        if (result != null && result
                                .getState().equals("OK")) {
                            paymentOrders = result.getPaymentOrders().getPaymentOrders();
                        }
                        paymentsLoaded = true;
                        if (listener != null) {
                            listener.onSuccess();
                        } else {
                            updateViewsIfLoaded();
                        }
                    }

                    @Override
                    public void onFailure(
                            final Throwable t, String errorMessage) {
                        paymentsLoaded = true;
                        if (listener != null) {
                            listener.onFailure();
                        } else {
                            updateViewsIfLoaded();
                        }
                        // The base failure handling runs only after the flag is set and the views
                        // are updated.
                        super.onFailure(t, errorMessage);
                    }
                };

        ServiceLocator
                .getInstance()
                .getRequests()
                .getBankRequestService()
                .getSignLaterPayments(this)
                .addCallback(serviceCallback);
    }

    /**
     * Both branches end in updateViewsIfLoaded; in loadAll's chain this is the point where both
     * flags are true and both pages fill. The list is replaced only on a non-null OK response.
     */
    public void loadStandingOrders() {
        standingOrdersLoaded = false;
        ServiceCallback<StandingOrdersResponse> serviceCallback =
                new ServiceCallback<StandingOrdersResponse>(this) {
                    @Override
                    public void onSuccess(final StandingOrdersResponse result) {
                        if (result != null && result.getState()
                                .equals("OK")) {
                            standingOrders = result.getStandingOrders().getStandingOrdersWithPayment();
                        }
                        standingOrdersLoaded = true;
                        updateViewsIfLoaded();
                    }

                    @Override
                    public void onFailure(
                            final Throwable t, String errorMessage) {
                        standingOrdersLoaded = true;
                        updateViewsIfLoaded();
                        super.onFailure(t, errorMessage);
                    }
                };

        ServiceLocator
                .getInstance()
                .getRequests()
                .getBankRequestService()
                .getSignLaterStandingOrders(this)
                .addCallback(serviceCallback);
    }


    /**
     * Maps both lists into row items using the base currency and the postfix setting, with account
     * permissions for the standing orders, then replaces both pages' items at once. From
     * updateViewsIfLoaded the parameters are the same lists as the fields.
     */
    private void populateAdapter(List<PaymentOrder> paymentOrders, List<StandingOrderWithPayment> standingOrders) {
        ArrayList<ListItem2> paymentItems = new ArrayList<ListItem2>(TabTitleProvider.toPaymentItems(this, paymentOrders, BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix()));
        ArrayList<ListItem2> standingOrderItems = new ArrayList<ListItem2>(
                TabTitleProvider.toStandingOrderItems(standingOrders, BackendResponseUtils.getPermissionAndDefault(), BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix()));
        pagerAdapter.setItems(paymentItems, standingOrderItems);
        updateEmptyState(currentTab);
    }

    private void handleRefreshResult(Intent data) {
        // refresh_payments true reloads both tabs with the progress view; otherwise nothing
        // reloads and the banner is left for onScreenResumed.
        boolean refresh = data.getBooleanExtra("refresh_payments", false);
        if (refresh) {
            refreshSelected(true, true, false);
        }
    }

    /**
     * A full load keeps existing entries until a response replaces the list. A pull-to-refresh
     * empties it first, so a failed refresh leaves it empty.
     */
    private void preparePaymentsList(boolean isRefreshAction) {
        if (paymentOrders == null) {
            paymentOrders = new ArrayList<>();
        } else {
            if (isRefreshAction) {
                paymentOrders.clear();
            }
        }
    }

    private void prepareStandingOrdersList(boolean isRefreshAction) {
        if (standingOrders == null) {
            standingOrders = new ArrayList<>();
        } else {
            if (isRefreshAction) {
                standingOrders.clear();
            }
        }
    }

    /**
     * Records the visible page in currentTab so updateViewsIfLoaded returns to it, and reloads
     * only that tab; any page other than 0 counts as standing orders.
     */
    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                currentTab = viewPager.getCurrentItem();
                if (currentTab == 0) {
                    refreshSelected(true, false, true);
                } else {
                    refreshSelected(false, true, true);
                }
            }
        });
    }

    private void setupTabs() {
        // The useAllCapsTabs config flag controls all-caps for every tab title.
        boolean showAllCaps =
                ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsTabs");
        tabLayout = findViewById(ViewIds.tabLayout);

        // Payments are added before standing orders, each only when permitted; the resulting tab
        // count sizes the pager adapter, so this must run before setupViewPager.
        if (showVisaTab) {
            addPaymentsTab(showAllCaps);
        }

        if (showStandingOrdersTab) {
            addStandingOrdersTab(showAllCaps);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void setupViewPager() {
        viewPager = findViewById(ViewIds.viewPager);
        // ViewPager keeps pages within two of the current one alive, so both pages keep their
        // views while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        // Clicks on either page are ignored during pull-to-refresh because the lists they index
        // may have been cleared in place.
        pagerAdapter =
                new PaymentsPagerAdapter(
                        getSupportFragmentManager(),
                        tabLayout.getTabCount(), new TabPageListener() {
                    @Override
                    public void onPaymentClicked(final int position /*normalized*/) {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            openPaymentOrder(position);
                        }
                    }

                    @Override
                    public void onStandingOrderClicked(final int position /*normalized*/) {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            openStandingOrder(position);
                        }
                    }
                }, getString(StringIds.signLaterPaymentsEmptyTitle),
                        getString(StringIds.emptyListMessage),
                        getString(StringIds.standingOrdersEmptyTitle),
                        getString(StringIds.emptyListMessage));
        viewPager.setAdapter(pagerAdapter);

        setupTabListeners();
    }

    private void setupTabListeners() {
        // The pager moves the tab indicator, and a tab selection moves the pager and updates
        // currentTab and the info banner, which keeps the two in step in both directions.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        currentTab = tab.getPosition();
                        viewPager.setCurrentItem(tab.getPosition());
                        updateEmptyState(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Not currently used
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Not currently used
                    }
                });
    }


    /**
     * Called at the end of initViews and from updateEmptyState.
     */
    private void showEmptyMessage() {
        NotificationBanners.show(emptyNotificationView, getString(StringIds.signLaterInfoMessage), 2, false, false);
    }

    /**
     * Stops all three indicators (the swipe spinner, the full-screen progress and the toolbar
     * progress), whichever one the load started.
     */
    private void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        showProgress(false, ViewIds.progressView);
        getToolbarController().setProgressVisible(false);
    }

    @Override
    public String getFeatureName() {
        return Feature.signLaterPayments.name();
    }

    @Override
    public void onScreenResumed() {
        // Hides a stale result banner first, then shows a queued one once, passing severity 1 as
        // success. The banner is shown here, not after a reload, so it can appear before refreshed
        // data arrives.
        super.onScreenResumed();
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.clearAnimation();
            notificationView.setVisibility(View.GONE);
        }
        if (showResultMessage) {
            showResultMessage = false;
            NotificationBanners.show(notificationView, responseMessage, responseSeverity, responseSeverity == 1, true);
        }
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.signLaterPaymentsContent, 0,
                LayoutIds.signLaterPaymentsToolbar,
                LayoutIds.collapsingHeader);
        super.initViews();

        // Without a session, handleMissingSession runs and no views are bound or loaded.
        if (BackendResponseUtils.getSession() == null) {
            handleMissingSession();
            return;
        }

        notificationView = findViewById(ViewIds.notificationView);
        emptyNotificationView = findViewById(ViewIds.infoNotificationView);
        swipeRefreshLayout = findViewById(ViewIds.swipeRefreshLayout);

        setHomeIndicator(getHomeIndicatorRes());
        String title = getResources().getString(StringIds.signLaterPaymentsTitle);
        setTitle(title);
        setToolbarTitle(title);

        // Order matters: the permission flags decide which tabs setupTabs adds, the tab count
        // sizes the pager, and the pager must exist before the loads reach updateViewsIfLoaded.
        checkTabAvailability();

        setupTabs();
        setupViewPager();
        setupRefresh();

        // Full first load of both lists with the progress view; the info banner is shown right
        // away, without waiting for the data.
        refreshSelected(true, true, false);
        showEmptyMessage();
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.homeIndicatorIcon;
    }

    @Override
    public void onReset() {
        showResultMessage = false;
        super.onReset();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only code 1023 with RESULT_OK and data is consumed; severity defaults to 2, and the
        // banner waits for the next onScreenResumed.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                showResultMessage = true;
                responseMessage = data.getStringExtra("response_message");
                responseSeverity = data.getIntExtra("severity_level", 2);

                handleRefreshResult(data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Inflates the shared tab layout, sets the title text and caps, and appends the tab;
     * addStandingOrdersTab differs only in its title.
     */
    private void addPaymentsTab(boolean isAllCaps) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(LayoutIds.tabItem);
        TextView textView = (TextView) tab.getCustomView().findViewById(ViewIds.tabTitle);
        textView.setText(TabTitleProvider.getPaymentsTabTitle(this));
        textView.setAllCaps(isAllCaps);
        tabLayout.addTab(tab);
    }

    private void addStandingOrdersTab(boolean isAllCaps) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(LayoutIds.tabItem);
        TextView textView = (TextView) tab.getCustomView().findViewById(ViewIds.tabTitle);
        textView.setText(TabTitleProvider.getStandingOrdersTabTitle(this));
        textView.setAllCaps(isAllCaps);
        tabLayout.addTab(tab);
    }

    private void checkTabAvailability() {
        // Without a selected contract or general permissions both flags stay false, so setupTabs
        // adds no tabs.
        if (BackendResponseUtils.getSelectedContract() != null &&
                BackendResponseUtils.getGeneralPermissions() != null) {
            showVisaTab =
                    BackendResponseUtils.getGeneralPermissions().isAllowedPaymentsVisa();
            showStandingOrdersTab =
                    BackendResponseUtils.getGeneralPermissions()
                            .isStandingOrdersApprovalAllowed();
        }
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
