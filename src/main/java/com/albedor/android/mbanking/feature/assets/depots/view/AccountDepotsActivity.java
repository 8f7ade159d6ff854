/*
 * Shows one depot in a screen with a collapsible toolbar header and two tabs, positions and
 * history, backed by a view pager. initData reads the depot and balance date from the launching
 * intent's extras. initViews then builds the layout and logs out if the session has no
 * permissions-and-defaults data; otherwise it builds the tabs, the pager and the header in that
 * order. The tabs must exist before the pager because the adapter takes its page count from the
 * tab strip, and pager and tabs are wired to follow each other. Selecting a position inside a
 * pager fragment comes back through a listener and opens the transaction details screen.
 */
package com.albedor.android.mbanking.feature.assets.depots.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.assets.depots.transaction_details.view.AccountDepotPositionTransactionDetailsActivity;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsModel;

import app.R;
import app.common.android.core.features.assets.depots.adapter.DepotPagerAdapter;
import app.assets.depot.format.DepotFormatUtils;
import app.assets.depot.list.DepotPositionsFragment;
import app.core.ServiceLocator;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;

public class AccountDepotsActivity extends CollapsibleToolbarActivity {

    /**
     * Set by setupTabs and read by setupViewPager, so it is null until initViews has reached
     * setupTabs.
     */
    public TabLayout tabLayout;
    public DepotPagerAdapter pagerAdapter;

    /**
     * Deserialized from the "selected_depot" extra in initData; updateHeader and setupViewPager
     * read it directly, so initViews relies on it being set by then.
     */
    public Depot depot;
    /**
     * Read from the "balance_date" extra alongside the depot.
     */
    public AccessibilityText balanceDate;

    /**
     * Opens the details of the given depot position from the given activity.
     *
     * @param activity      activity showing the depot
     * @param depot         selected depot
     * @param depotPosition selected depot position
     */
    public static void openPositionDetails(AccountDepotsActivity activity, Depot depot, DepotPosition depotPosition) {
        // Forwards to the instance method so the anonymous listener in setupViewPager can reach it
        // through the activity reference.
        activity.openTransactionDetails(depot, depotPosition);
    }

    @Override
    public String getFeatureName() {
        return Feature.assets.name();
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // When the intent has no extras, depot and balanceDate keep their current values, which
        // are null on first creation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both values are fetched by key and cast, so the sender must have stored objects of
            // exactly these types; Depot is Serializable, which lets it travel in the bundle.
            depot = (Depot) bundle.get("selected_depot");
            balanceDate = (AccessibilityText) bundle.get("balance_date");
        }
    }

    @Override
    public void initViews() {
        setLayoutResources(R.layout.account_depots_activity, 0, R.layout.collapsible_toolbar_with_subtitle2, R.layout.depot_details_appbar);
        super.initViews();

        setHomeIndicator(getHomeIndicatorRes());
        // The progress indicator stays on until updateHeader turns it off; on the logout path
        // below it stays on because the method returns first.
        showProgress(true, R.id.navigation_back);

        // without permissions and defaults the session cannot be used, so log out
        if (ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse() == null) {
            ServiceLocator.getInstance().getSessionManager().logout(this);
            return;
        }

        // Order matters: setupViewPager sizes its adapter from tabLayout.getTabCount() and
        // attaches listeners to tabLayout, and both need setupTabs to have run.
        setupTabs();
        setupViewPager();

        updateHeader();
    }

    @Override
    public int getHomeIndicatorRes() {
        return R.drawable.ic_navigation_back;
    }

    public Depot getDepot() {
        return depot;
    }

    /**
     * Only hides the extra subtitle text, the performance figure set by updateHeader; nothing else
     * is touched here.
     */
    public void refresh() {
        hideSubtitleExtra();
    }

    public final void openTransactionDetails(Depot depot, DepotPosition position) {
        // The detail screen gets both the depot and the position, and it is started through the
        // navigator's startIfAllowed rather than a direct startActivity call.
        Intent intent = AccountDepotPositionTransactionDetailsActivity.createIntent(this, depot, position);
        ServiceLocator.getInstance().getNavigator().startIfAllowed(AccountDepotsActivity.this, intent, false);
    }

    public void updateHeader() {
        // Turns off the progress indicator switched on in initViews.
        showProgress(false, R.id.navigation_back);

        AssetsModel assetsModel = new AssetsModel(depot);
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        // The depot's own description is the fallback title, used when the session or its
        // permissions data is missing.
        String title = depot.getDescription();

        // the info in permission and defaults could be null so it is important to check separately
        if (session != null && session.getPermissionsAndDefaultsResponse() != null) {
            title = assetsModel.getAssetTitle(session.getPermissionsAndDefaultsResponse()).getText();
        }

        // The subtitle is the depot amount formatted against the backend base currency, with the
        // currency after the number when the feature config says so; the extra is the performance
        // string, and its colour is chosen from it as positive or negative.
        final String subtitle = DepotFormatUtils.formatDepotAmount(depot, BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix());
        final String extra = DepotFormatUtils.formatPerformance(depot);
        final int extraColor = DepotFormatUtils.getAmountColor(extra, R.color.performance_positive, R.color.performance_negative);

        // The title is applied both to the activity and to the collapsible toolbar.
        setTitle(title);
        setToolbarTitle(title);
        setToolbarSubtitleWithExtra(subtitle, extra, extraColor);
    }

    /**
     * Init the ViewPager
     */
    public final void setupViewPager() {
        final ViewPager viewPager = findViewById(R.id.accounts_viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        // False because this activity shows the depot header itself in its toolbar through
        // updateHeader.
        boolean showDepotHeaderInFragment = false;

        // The page count equals the tab count, which is 2 after setupTabs; the depot currency
        // passed last is an empty string when the depot has no amount or currency.
        pagerAdapter = new DepotPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(),
                showDepotHeaderInFragment,
                this,
                new DepotPositionsFragment.DepotPositionListener() {
                    /**
                     * Interface implementation for DepotPositionListener
                     *
                     * @param depot         selected depot
                     * @param depotPosition selected depot position
                     */
                    @Override
                    public void onPositionSelected(Depot depot, DepotPosition depotPosition) {
                        AccountDepotsActivity.openPositionDetails(AccountDepotsActivity.this, depot, depotPosition);
                    }
                },
                depot.getDepotCurrency()
        );

        viewPager.setAdapter(pagerAdapter);
        // Pager and tab strip stay in sync both ways: swiping a page selects the matching tab
        // here, and the tab listener below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Only selection needs handling; the unselect and reselect callbacks are left empty.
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

    public final void setupTabs() {
        // A config flag decides whether tab labels are shown in all caps, and both tabs use the
        // same setting.
        final boolean useAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsTabs");
        tabLayout = findViewById(R.id.tabStrip);

        // Tabs are added in order, so positions is index 0 and history is index 1; the pager is
        // driven by these indices.
        TabLayout.Tab tabPositions = tabLayout.newTab().setCustomView(R.layout.account_details_tab_item);
        TextView tabPositionsText = tabPositions.getCustomView().findViewById(R.id.tab_text);
        tabPositionsText.setText(getString(R.string.depot_detail_positions));
        tabPositionsText.setAllCaps(useAllCaps);
        tabLayout.addTab(tabPositions);

        TabLayout.Tab tabTransactions = tabLayout.newTab().setCustomView(R.layout.account_details_tab_item);
        TextView tabTransactionText = tabTransactions.getCustomView().findViewById(R.id.tab_text);
        tabTransactionText.setText(getString(R.string.depot_detail_history));
        tabTransactionText.setAllCaps(useAllCaps);
        tabLayout.addTab(tabTransactions);

        // Fill gravity stretches the two tabs across the whole strip width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
