/*
 * Shows payments and standing orders waiting for approval in a tabbed pager, with tabs added only
 * for what the user's permissions allow. initViews reads the permissions, builds the tabs and
 * pager, and starts loading both lists through reloadData. Each fetch clears its list and its
 * loaded flag, and its callback sets the flag again and calls updateContent. updateContent sends
 * the lists to the adapter only once both flags are true. Opening a payment launches the payment
 * feature for a result, and that result can carry a message banner and trigger a full reload.
 */
package com.albedor.android.mbanking.feature.payments.visieren.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.PaymentsVisaResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.StandingOrdersVisaResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.VisaWithPayment;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.shared.banking.main.base.callbacks.LoadCompleteListener;
import app.network.request.ServiceCallback;
import app.core.ServiceLocator;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.BackendResponseUtils;
import app.config.DialogHelper;
import app.config.FeatureConfig;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import payment.template.attributes.PaymentIntentFactory;
import app.client.mobile.core.feature.payments.visa.adapter.VisaPagerAdapter;
import app.client.mobile.core.feature.payments.visa.helper.VisaHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays an overview of payments and standing orders waiting to be approved.
 */
public class VisaPaymentsActivity extends CollapsibleToolbarActivity {
    public static final String TAG = VisaPaymentsActivity.class.getSimpleName();
    /**
     * Set by loadPermissions; these decide which tabs are added and which lists are fetched.
     */
    public boolean paymentsAllowed;
    public boolean standingOrdersAllowed;
    public VisaPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public NotificationPageView notificationView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set when the payment screen returns a result, and cleared by updateContent after the banner
     * is shown or by onReset.
     */
    public boolean hasPendingMessage = false;
    /**
     * Read from the returned intent, with 2 as the default when the extra is missing; a value of 1
     * makes the banner scrollable.
     */
    public int severityLevel;
    public String responseMessage;
    /**
     * Pager page restored on every updateContent; it is saved before a swipe refresh or a reload
     * triggered by a result.
     */
    public int currentTab = 0;
    /**
     * updateContent submits the lists and hides the progress only when both flags are true. A
     * request that fails, or a list that is not permitted, still sets its flag to true.
     */
    public boolean paymentsLoaded;
    public boolean standingOrdersLoaded;
    /**
     * Null while its request runs, after a failed or non-OK response, or when the list is not
     * permitted.
     */
    public List<VisaWithPayment> visaPayments;
    public List<VisaWithPayment> standingOrders;
    public VisaHelper visaHelper;

    @Override
    public String getFeatureName() {
        return Feature.visieren.name();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // The key is built from the session's overview response and the selected contract. The tab
        // and pager setup in initViews uses visaHelper, so it has to exist before that setup runs.
        String cacheKey = DepotTextFormatter.format(
                BackendResponseUtils.getSession()
                        .getOverviewResponse(),
                BackendResponseUtils.getSelectedContract());
        visaHelper = new VisaHelper(cacheKey, new FeatureConfig());
        visaPayments = new ArrayList<>();
        standingOrders = new ArrayList<>();
    }

    @Override
    public int getStyleRes() {
        return LayoutRes.AppTheme;
    }

    @Override
    public int getThemeRes() {
        int theme = super.getThemeRes();
        return theme;
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // A banner still showing from an earlier result is hidden when the screen resumes, and its
        // running animation is cleared before the view is hidden.
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.clearAnimation();
            notificationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

        setLayoutResources(LayoutIds.activity_visa_payments, 0, LayoutIds.collapsing_header, LayoutIds.collapsed_toolbar);

        super.initViews();

        notificationView = findViewById(ViewIds.notification_page_view);

        setHomeIndicator(getHomeIndicatorRes());

        String title = getResources().getString(StringIds.visa_payments_title);
        setTitle(title);
        setToolbarTitle(title);

        // Order matters here. The tabs read the permission flags, and setupPaymentsTab assigns
        // tabLayout, whose tab count setupViewPager uses to size the adapter.
        loadPermissions();

        setupPaymentsTab();
        setupViewPager();

        showProgress(true, ViewIds.progress_container);

        // This is assigned before the first load because updateContent calls swipeRefresh.
        // reloadData can reach updateContent directly, for example when neither permission is
        // granted.
        swipeRefresh = findViewById(ViewIds.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(() -> {
            // Tab 0 refreshes payments when they are allowed, and otherwise standing orders are
            // refreshed. The index is kept so updateContent can return to this tab.
            currentTab = viewPager.getCurrentItem();
            if (currentTab == 0 && paymentsAllowed) {
                reloadData(true, false);
            } else {
                reloadData(false, true);
            }
        });

        reloadData(true, true);
    }

    /**
     * Resets the requested lists and fetches only what the permissions allow. A list that is not
     * permitted is set to null and marked loaded without any request. For example, with payments
     * allowed and standing orders not, fetchPayments(null) runs, standingOrdersLoaded becomes
     * true, and the payments callback later calls updateContent.
     */
    public final void reloadData(boolean refreshPayments, boolean refreshStandingOrders) {

        if (refreshPayments) {
            visaPayments = new ArrayList<>();
        }

        if (refreshStandingOrders) {
            standingOrders = new ArrayList<>();
        }

        if (refreshPayments && refreshStandingOrders) {
            if (paymentsAllowed && standingOrdersAllowed) {
                // The listener replaces the payments callback's own updateContent call. Standing
                // orders are fetched after payments finish, on success or failure, so the screen
                // updates once, when the second request ends.
                fetchPayments(new LoadCompleteListener() {

                    @Override
                    public void onFailure() {
                        fetchStandingOrders();
                    }


                    @Override
                    public void onSuccess() {
                        fetchStandingOrders();
                    }
                });
            } else {
                if (paymentsAllowed) {
                    fetchPayments(null);
                } else {
                    visaPayments = null;
                    paymentsLoaded = true;
                }

                if (standingOrdersAllowed) {
                    fetchStandingOrders();
                } else {
                    standingOrdersLoaded = true;
                    standingOrders = null;
                }

                // With neither permission, no callback will come, so the content is updated here
                // to stop the progress and the refresh indicator.
                if (!paymentsAllowed && !standingOrdersAllowed) {
                    updateContent();
                }
            }
        }
        // refresh only payments
        else if (refreshPayments) {
            if (paymentsAllowed) {
                fetchPayments(null);
            } else {
                visaPayments = null;
                paymentsLoaded = true;
                updateContent();
            }
        }

        else if (refreshStandingOrders) {
            if (standingOrdersAllowed) {
                fetchStandingOrders();
            } else {
                standingOrdersLoaded = true;
                standingOrders = null;
                updateContent();
            }
        } else {
            // With nothing requested, only the banner, refresh indicator and saved tab are
            // updated.
            updateContent();
        }
    }

    public final void fetchStandingOrders() {
        // Clearing the flag and the list first makes updateContent hold back the adapter until
        // this response arrives.
        standingOrdersLoaded = false;
        standingOrders = null;
        ServiceLocator
                .getInstance()
                .getRequests()
                .getBankRequestService()
                .getStandingOrdersVisa(this)
                .addCallback(new ServiceCallback<StandingOrdersVisaResponse>(this) {

                    @Override
                    public void onFailure(final Throwable t, final String errorMessage) {
                        // Once the screen is finishing the flag stays false and updateContent is not
                        // called from here.
                        if (VisaPaymentsActivity.this.isFinishing()) {
                            return;
                        }
                        standingOrdersLoaded = true;
                        updateContent();
                        super.onFailure(t, errorMessage);
                    }

                    @Override
                    public void onSuccess(final StandingOrdersVisaResponse result) {
                        // Any state other than "OK" leaves the list null, but the flag is still
                        // set so that updateContent can go ahead.
                        if (result != null && result.getState().equals("OK")) {
                            standingOrders = result.getStandingOrdersForVisa().getVisaWithPayments();
                        }
                        standingOrdersLoaded = true;
                        updateContent();
                    }
                });
    }

    /**
     * Calls a service to get a list of payments waiting for approval.
     */
    public final void fetchPayments(final LoadCompleteListener listener) {
        // Works like fetchStandingOrders, except that when a listener is given, the completion
        // goes to it instead of to updateContent.
        paymentsLoaded = false;
        visaPayments = null;

        ServiceLocator
                .getInstance()
                .getRequests()
                .getBankRequestService()
                .getPaymentsVisa(this)
                .addCallback(new ServiceCallback<PaymentsVisaResponse>(this) {

                    @Override
                    public void onFailure(Throwable t, String errorMessage) {
                        // Once the screen is finishing the flag stays false and neither the
                        // listener nor updateContent is called.
                        if (VisaPaymentsActivity.this.isFinishing()) {
                            return;
                        }
                        paymentsLoaded = true;
                        if (listener != null) {
                            listener.onFailure();
                        } else {
                            updateContent();
                        }
                        super.onFailure(t, errorMessage);
                    }

                    @Override
                    public void onSuccess(final PaymentsVisaResponse result) {
                        if (result != null && result.getState().equals("OK")) {
                            visaPayments = result.getPaymentOrdersForVisa().getVisaWithPayments();
                        }
                        paymentsLoaded = true;
                        if (listener != null) {
                            listener.onSuccess();
                        } else {
                            updateContent();
                        }
                    }
                });
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.ic_home_indicator;
    }

    @Override
    public void onReset() {
        hasPendingMessage = false;
        super.onReset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1023 is the request code openPayment uses to open the payment feature. Only RESULT_OK
        // with data stores the message and severity; any other result for this code is ignored.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    hasPendingMessage = true;
                    responseMessage = data.getStringExtra("response_message");
                    severityLevel = data.getIntExtra("severity_level", 2);
                    handleRefreshResult(data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void handleRefreshResult(Intent data) {
        // Both lists are reloaded only when the result asks for it. Otherwise the stored message
        // stays pending until the next updateContent, for example after a swipe refresh.
        boolean refreshPayments = data.getBooleanExtra("refresh_payments", false);

        if (refreshPayments) {
            currentTab = viewPager.getCurrentItem();
            showProgress(true, ViewIds.progress_container);
            reloadData(true, true);
        }
    }

    /**
     * Click callback handed to the adapter. Only the two known types open a payment. The payment
     * order must be non-null because openPayment reads its debit account.
     */
    private void onPaymentAction(String type, VisaWithPayment visaPayment) {

        switch (type) {
            case "STANDING_ORDERS":
            case "VISA_PAYMENTS":
                // if swipeRefresh is refreshing we don't want to do anything on click
                if ((visaPayment != null) && (visaPayment.getPaymentOrder() != null) && !swipeRefresh.isRefreshing()) {
                    openPayment(visaPayment);
                }
                break;
        }
    }

    public final void setupViewPager() {
        viewPager = findViewById(ViewIds.view_pager);
        // With at most two tabs, a limit of 2 keeps every page alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter = new VisaPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, visaHelper, this::onPaymentAction);

        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab indicator and tapping a tab moves the pager, which keeps
        // both in step. Leaving or reselecting a tab does nothing.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    public final void submitToAdapter(List<VisaWithPayment> listPaymentsVisa, List<VisaWithPayment> listStandingOrdersVisa) {
        // Without payments, the standing orders tab is the pager's first page, so page 0 gets them.
        pagerAdapter.setData(paymentsAllowed ? listPaymentsVisa : listStandingOrdersVisa, listStandingOrdersVisa);
    }

    /**
     * Reads the permissions for approving payments and standing orders.
     */
    public final void loadPermissions() {
        // Without a permission response the flags keep their current values, false on first use,
        // so no tabs are added and no list is fetched.
        PermissionAndDefaultResponse permissionAndDefaultResponse = BackendResponseUtils.getPermissionAndDefault();

        if (permissionAndDefaultResponse != null) {
            paymentsAllowed = permissionAndDefaultResponse.getGeneralPermissions()
                    .isAllowedPaymentsVisa();
            standingOrdersAllowed = permissionAndDefaultResponse.getGeneralPermissions()
                    .isStandingOrdersApprovalAllowed();
        }
    }

    public final void openPayment(VisaWithPayment paymentToOpen) {
        if (paymentToOpen != null) {
            // The intent is only used when the helper allows the payment's debit account. The
            // feature is then opened for a result with code 1023, which onActivityResult reads
            // back. Otherwise an information dialog is shown.
            Intent intent = PaymentIntentFactory.createIntent(this, paymentToOpen);
            PermissionAndDefaultResponse permissions = BackendResponseUtils.getPermissionAndDefault();
            if (visaHelper.canOpenPayment(permissions, paymentToOpen.getPaymentOrder()
                    .getPayment()
                    .getDebitAccountId())) {
                ServiceLocator.getInstance().getNavigator().openFeature(this, Feature.payment.featureName, intent, false, 1023);
            } else {
                DialogHelper.showDialog(this,
                        createDismissListener(),
                        getResources().getString(StringIds.payment_not_allowed_title),
                        getResources().getString(StringIds.payment_not_allowed_message));
            }
        }
    }

    public final DialogInterface.OnClickListener createDismissListener() {
        // A click listener that takes no action.
        return (dialog, which) -> {
            //do nothing
        };
    }

    public final void setupPaymentsTab() {
        // This setting sets the all-caps style of each custom tab title.
        boolean overwriteTabLayoutCapsAllSettings = ServiceLocator.getInstance()
                .getConfig()
                .getBoolean("useAllCapsTabs");
        tabLayout = findViewById(ViewIds.tab_layout);
        // When allowed, the payments tab comes first, so page 0 holds payments. The final tab
        // count of 0, 1 or 2 sizes the pager adapter.
        if (paymentsAllowed) {
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(LayoutIds.tab_item
                    );
            TextView textTab = tab.getCustomView()
                    .findViewById(ViewIds.tab_title);
            textTab.setText(visaHelper.getPaymentsTabTitle(this));
            textTab.setAllCaps(overwriteTabLayoutCapsAllSettings);
            tabLayout.addTab(tab);
        }
        setupStandingOrdersTab();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public final void setupStandingOrdersTab() {
        boolean overwriteTabLayoutCapsAllSettings = ServiceLocator.getInstance()
                .getConfig()
                .getBoolean("useAllCapsTabs");
        // Needs both the feature configuration switch and the approval permission. When this tab
        // is not added, the whole tab bar is hidden, even if the payments tab exists.
        if (ServiceLocator.getInstance().getFeaturesConfiguration().getFeatureInfo(Feature.visieren.name()).isStandingOrdersEnabled()
                && standingOrdersAllowed) {
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(LayoutIds.tab_item
                    );
            TextView textTab = tab.getCustomView()
                    .findViewById(ViewIds.tab_title);
            textTab.setText(visaHelper.getStandingOrdersTabTitle(this));
            textTab.setAllCaps(overwriteTabLayoutCapsAllSettings);
            tabLayout.addTab(tab);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public final void updateContent() {
        // Called when each request ends and also directly from reloadData. The adapter and
        // progress wait for both flags, but the banner, refresh indicator and tab are handled on
        // every call.
        if (paymentsLoaded && standingOrdersLoaded) {
            submitToAdapter(visaPayments, standingOrders);

            showProgress(false, ViewIds.progress_container);
        }

        if (hasPendingMessage) {
            // Severity 1 gives a scrollable banner. The flag is cleared so each message is shown
            // only once.
            boolean isScrollable = severityLevel == 1;
            NotificationBanners.show(notificationView, responseMessage, severityLevel, isScrollable, true);
            hasPendingMessage = false;
        }

        swipeRefresh.setRefreshing(false);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }
}
