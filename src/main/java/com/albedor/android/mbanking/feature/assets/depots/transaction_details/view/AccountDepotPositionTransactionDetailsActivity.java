/*
 * Shows one depot position's bookings and details, with sell and buy actions. initData reads the
 * depot and position from the extras that createIntent puts in. initViews shows the progress mask
 * and, if the session has its permissions response, sets the title and starts loadBookings. Both
 * loader outcomes write into the shared depotPositionBookings list and call refreshContentView. On
 * its first call that method builds the screen once: two tabs over a pager when bookings exist, or
 * a single details fragment when none do. Later reloads, which the pager's callback can trigger,
 * only hand the list to the pager adapter.
 */
package com.albedor.android.mbanking.feature.assets.depots.transaction_details.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.base.exception_handling.model.MBankingException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;
import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.views.buttons.BottomActionsView;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import app.R;
import depot.position.bookings.DepotDetailsFragment;
import depot.position.bookings.DepotPagerAdapter;
import depot.position.details.DataProviderUrlListener;
import app.mobile.banking.core.features.assets.loader.DepotBookingsLoader;
import app.assets.util.TextBinder;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.Callback;
import app.mobile.banking.base.platform.ui.actions.ActionListener;

import java.util.ArrayList;
import java.util.List;

public class AccountDepotPositionTransactionDetailsActivity extends CollapsibleToolbarActivity {
    /**
     * Created only in initData when the intent has extras. After that it is the same instance for
     * the life of the activity, because the loader callbacks clear it and refill it rather than
     * replacing it.
     */
    public List<DepotPositionBooking> depotPositionBookings;
    public BottomActionsView bottomActionsView;
    /**
     * Set at the end of initializeContent, so the choice between tabs and the detail fragment is
     * made once. Later refreshes only update the pager.
     */
    public boolean contentInitialized = false;

    public TabLayout tabLayout;
    public DepotPagerAdapter pagerAdapter;

    public DepotPosition depotPosition;
    public Depot depot;

    /**
     * Given to both the pager adapter and the details fragment. It opens the web view activity
     * with the position's valor data provider URL, under the extra key that activity reads, and
     * starts it through the navigator's startIfAllowed.
     */
    public DataProviderUrlListener webViewListener = new DataProviderUrlListener() {
        @Override
        public void openUrl(final String url) {
            Intent intent = new Intent(AccountDepotPositionTransactionDetailsActivity.this, AccountDepotPositionTransactionDetailsWebViewActivity.class);
            intent.putExtra("selected_depot_item_url", depotPosition.getValorDataProviderUrl());
            ServiceLocator.getInstance().getNavigator().startIfAllowed(AccountDepotPositionTransactionDetailsActivity.this, intent, false);
        }
    };

    /**
     * The extra keys here must match the ones initData reads. The position travels under the
     * "selected_position_booking" key.
     */
    public static Intent createIntent(Context context, Depot depot, DepotPosition depotPosition) {
        Intent intent = new Intent(context, AccountDepotPositionTransactionDetailsActivity.class);
        intent.putExtra("depot", depot);
        intent.putExtra("selected_position_booking", depotPosition);
        return intent;
    }

    @Override
    public String getFeatureName() {
        return Feature.assets.name();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            depotPosition = (DepotPosition) extras.get("selected_position_booking");
            depot = (Depot) extras.get("depot");
            depotPositionBookings = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        setLayoutResources(R.layout.activity_main, 0, R.layout.item_transaction_activity, R.layout.title_custom_layout_collapsible);

        super.initViews();

        bottomActionsView = (BottomActionsView) findViewById(R.id.bottom_actions_view);
        int layoutResId = getHomeIndicatorRes();
        setHomeIndicator(layoutResId);

        final int maskId = R.id.mask;
        showProgress(true, maskId);
        // Without the permissions-and-defaults response the session is logged out and no bookings
        // are loaded. isStockOrderAllowed later reads this same response.
        if (ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse() == null) {
            ServiceLocator.getInstance().getSessionManager().logout(this);
        } else {
            updateTitle();
            showProgress(true, maskId);
            loadBookings();
        }
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public int getHomeIndicatorRes() {
        return R.drawable.ic_arrow_white_24dp;
    }

    /**
     * Each call builds a new loader. Success and failure both end in refreshContentView, so the
     * progress mask is hidden either way. A failure empties the list, so a failed first load shows
     * the detail fragment instead of tabs.
     */
    public void loadBookings() {
        DepotBookingsLoader accountDepotPositionLoader = new DepotBookingsLoader();
        DepotBookingsLoader.Listener callback = new DepotBookingsLoader.Listener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onLoaded(final List<DepotPositionBooking> depotPositionBookings) {
                // Clearing and then refilling keeps the list instance that setBookings handed to
                // the pager adapter.
                AccountDepotPositionTransactionDetailsActivity.this.depotPositionBookings.clear();
                AccountDepotPositionTransactionDetailsActivity.this.depotPositionBookings.addAll(depotPositionBookings);
                refreshContentView();
            }

            @Override
            public void onAccountBookingDetails(final List<AccountBookingDetail> accountBookingDetails) {

            }

            @Override
            public void onFailed() {
                depotPositionBookings.clear();
                refreshContentView();
            }
        };

        accountDepotPositionLoader.load(
                this,
                depot,
                depotPosition,
                callback);
    }

    public final void updateTitle() {
        String titel = TextBinder.formatTitle(depotPosition);
        setTitle(titel);
        setToolbarTitle(titel);
    }

    /**
     * Needs setupTabLayout(true) to have run first, because tabLayout's tab count (two) sizes the
     * adapter. An offscreen limit of 2 keeps both pages alive. The adapter's callback reloads the
     * bookings when a page asks for it.
     */
    public final void setupTabs() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);
        Callback callback = new Callback() {
            @Override
            public void onComplete() {
                loadBookings();
            }
        };
        pagerAdapter = new DepotPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),
                this, depot, depotPosition, webViewListener, callback);
        viewPager.setAdapter(pagerAdapter);
        // setting up the tab layout
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Used only when there are no bookings. Because initializeContent runs once, the fragment is
     * added to the container only once.
     */
    public final void showDetailFragment() {
        findViewById(R.id.viewPager).setVisibility(View.GONE);
        final FrameLayout fl = findViewById(R.id.assetsDepotDetails);
        fl.setVisibility(View.VISIBLE);
        DepotDetailsFragment fragment = DepotDetailsFragment.newInstance(depot, depotPosition, webViewListener);
        getSupportFragmentManager().beginTransaction().add(R.id.assetsDepotDetails, fragment).commit();
    }

    /**
     * With tabs, index 0 is the details tab and index 1 is the bookings tab. Capitalisation
     * follows the "useAllCapsTabs" config flag.
     */
    public final void setupTabLayout(boolean showTabs) {
        boolean allCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsTabs");
        tabLayout = findViewById(R.id.accounts_tab_layout);
        if (showTabs) {
            TabLayout.Tab historyTab = tabLayout.newTab().setCustomView(R.layout.item_account_tab);
            TextView titleView = historyTab.getCustomView().findViewById(R.id.tab_title);
            titleView.setText(getString(R.string.depot_details_tabTitle));
            titleView.setAllCaps(allCaps);
            tabLayout.addTab(historyTab);

            historyTab = tabLayout.newTab().setCustomView(R.layout.item_account_tab);
            titleView = historyTab.getCustomView().findViewById(R.id.tab_title);
            titleView.setText(getString(R.string.depot_bookings_tabTitle));
            titleView.setAllCaps(allCaps);
            tabLayout.addTab(historyTab);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first call picks the layout from the bookings as they are then. For example, if the
     * first load returns 3 bookings, tabs are built. A later reload that returns 0 keeps the tabs
     * and pushes the empty list to the pager.
     */
    public final void refreshContentView() {

        if (!contentInitialized) {
            initializeContent();
        }

        // the pager only exists when there are bookings to show in tabs
        if (pagerAdapter != null) {
            pagerAdapter.setBookings(depotPositionBookings);
        }

        final int maskId = R.id.mask;
        showProgress(false, maskId);

    }

    public final void initializeContent() {
        // A null or empty list leads to the detail fragment.
        boolean showTransactionTabs = depotPositionBookings != null && !depotPositionBookings.isEmpty();
        setupTabLayout(showTransactionTabs);
        if (showTransactionTabs) {
            setupTabs();
        } else {
            showDetailFragment();
        }

        updateBottomActions();

        final int maskResId = R.id.mask;
        showProgress(false, maskResId);

        contentInitialized = true;
    }

    /**
     * Example: sell enabled, buy disabled and the depot allowed gives both buttons shown, with
     * sell enabled and buy disabled. Without the depot permission, the bar is hidden whatever the
     * flags say.
     */
    public final void updateBottomActions() {
        FeaturesConfiguration config = ServiceLocator.getInstance().getFeaturesConfiguration();
        boolean showSellPosition = config.getFeatureInfo(Feature.securitySell.name()).isEnabled();
        boolean showBuyPosition = config.getFeatureInfo(Feature.securityBuy.name()).isEnabled();
        if ((showSellPosition || showBuyPosition) && isStockOrderAllowed()) {
            showBottomActions(showSellPosition, showBuyPosition);
        } else {
            hideBottomActions();
        }
    }

    public final void hideBottomActions() {
        bottomActionsView.setVisibility(View.GONE);
    }

    /**
     * Button 0 is sell and button 1 is buy. The listener maps index 1 to a buy order and any other
     * index to a sell order.
     */
    public final void showBottomActions(boolean firstVisible, boolean secondVisible) {
        bottomActionsView.showHorizontalActions(getString(R.string.account_cta_sell), getString(R.string.account_cta_buy), new ActionListener() {
            @Override
            public void onActionSelected(final int index) {
                boolean buy = index == 1;
                openTrading(buy);
            }
        });
        bottomActionsView.setButtonsBackground(0, R.drawable.button_primary_background);
        bottomActionsView.setButtonsTextColor(0, ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        bottomActionsView.setButtonsBackground(1, R.drawable.button_secondary_background);
        bottomActionsView.setButtonsTextColor(1, ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        bottomActionsView.setPrimaryButtonEnabled(firstVisible);
        bottomActionsView.setSecondaryButtonEnabled(secondVisible);
    }

    /**
     * The mask id is passed on to placeStockOrder. If there is no position, the error is only
     * logged and no order is started.
     */
    public final void openTrading(boolean isBuy) {
        final int maskResId = R.id.mask;
        showProgress(true, maskResId);
        if (depotPosition != null) {
            TradingUtils.placeStockOrder(this, depotPosition.getIsin(), depotPosition.getValorId(), depot.getDepotId(), depotPosition.getDepotPositionId(), isBuy, maskResId);
        } else {
            Logger.logException(new MBankingException("depot position is null, but it should not be", this));
        }
    }

    /**
     * The first permissions entry whose depot id matches decides the answer. No match, missing
     * session data, no depot permissions or no depot all give false.
     */
    public final boolean isStockOrderAllowed() {

        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null && session.getPermissionsAndDefaultsResponse() != null
                && session.getPermissionsAndDefaultsResponse().getDepotPermissions() != null && depot != null) {
            for (DepotPermissions depotPermissions : session.getPermissionsAndDefaultsResponse().getDepotPermissions()) {
                if (depot.getDepotId().equals(depotPermissions.getDepotId())) {
                    return depotPermissions.isAllowedDepotStockOrder();
                }
            }
        }
        return false;
    }
}
