package com.albedor.android.mbanking.feature.assets.bookings.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.base.exception_handling.model.MBankingException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.assets.bookings.transaction_details.view.AccountBookingTransactionDetailsActivity;
import com.albedor.android.mbanking.feature.assets.model.Account;
import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBooking;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBookingsResponse;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsModel;
import com.albedor.android.mbanking.feature.payments.pending.controller.ManagePendingPaymentsActivity;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.shared.banking.main.base.callbacks.LoadCompleteListener;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.BankRequestService;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.assets.bookings.pager.BookingListListener;
import app.assets.bookings.pager.BookingsPagerAdapter;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import app.shared.banking.main.features.payments.pending.PendingPaymentsChecker;
import core.request.LogoutFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Account bookings activity. This activity handles loading of current and future bookings.</p>
 */
public class AccountBookingsActivity extends CollapsibleToolbarActivity {

    public BookingsPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    public ViewPager viewPager;

    public Account account;
    public AccessibilityText balanceDate;

    public PermissionAndDefaultResponse permissionsResponse;

    /**
     * Our current service to load the bookings with.
     */
    public BankRequestService bookingsService;

    /**
     * All bookings, across multiple pages.
     */
    public List<AccountBooking> bookings;
    /**
     * The last loaded booking entry.
     */
    public int lastBookingEntry = 0;
    /**
     * The total number of booking entries.
     */
    public int totalBookingEntries = 0;
    /**
     * Flag to tell us if there are any more bookings to be loaded.
     */
    public boolean hasMoreBookings = true;
    /**
     * Flag to let us know when booking loading has completed and the pager can fill up with data.
     */
    public boolean bookingsLoaded = false;
    /**
     * The bookings page requested from the service.
     */
    public int requestedBookingPage;

    /**
     * All future bookings, across multiple pages.
     */
    public List<FutureAccountBooking> futureBookings;
    /**
     * The last loaded future booking entry.
     */
    public int lastFutureEntry = 0;
    /**
     * The total number of future booking entries.
     */
    public int totalFutureEntries = 0;
    /**
     * Flag to tell us if there are any more future bookings to be loaded.
     */
    public boolean hasMoreFutureBookings = true;
    /**
     * Flag to let us know when future booking loading has completed and the pager can fill up with data.
     */
    public boolean futureBookingsLoaded = false;
    /**
     * The future bookings page requested from the service.
     */
    public int requestedFuturePage;

    /** Reloads bookings and future bookings from the first page. */
    private void reloadAll() {
        // Requests both lists from the first page: with loadMore false, both loaders reset their
        // entry counters.
        loadAccountData(true, true, false, false);
    }

    /** Reloads bookings and future bookings from the first page, after a very short period of time. */
    private void reloadDelayed() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs reloadAll on the main thread after 300 ms. By then initViews has created
        // pagerAdapter, which notifyPagerIfReadyNow dereferences.
        handler.postDelayed(this::reloadAll, 300);
    }

    /**
     * Checks if the bookings service is missing or not
     *
     * @return boolean value
     */
    public final boolean hasMissingService() {
        // Logs and returns true when no service is set. Callers then mark that list as loaded with
        // no more pages.
        boolean isMissingService = false;

        if (bookingsService == null) {
            Logger.logException(new MBankingException("privateServices is null, but it should not be", this));
            isMissingService = true;
        }

        return isMissingService;
    }

    /**
     * Checks if the request to the bookings service is missing or not
     *
     * @param accountBookings the request to check
     * @return boolean value
     */
    public final boolean hasMissingRequest(final LogoutFuture<? extends FnnResponse> accountBookings) {
        // Logs and returns true when the service returned no request. Callers treat this like a
        // missing service.
        boolean isMissingRequest = false;

        if (accountBookings == null) {
            Logger.logException(new MBankingException("accountBookings is null, but it should not be", this));
            isMissingRequest = true;
        }

        return isMissingRequest;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Loads bookings or future bookings for the account.
     *
     * @param loadBookings       true if bookings are to be loaded
     * @param loadFutureBookings true if future bookings are to be loaded
     * @param forceRefresh       true to clear the loaded bookings and start from the first page
     * @param loadMore           true to load the next page instead of the first one
     */
    public final void loadAccountData(final boolean loadBookings, final boolean loadFutureBookings, final boolean forceRefresh,
                         final boolean loadMore) {
        // Reset data load to false in order to handle partial booking requests
        bookingsLoaded = !loadBookings;
        // A list that is not requested counts as loaded, so notifyPagerIfReadyNow waits only for
        // the requested ones. For example, loading only future bookings sets bookingsLoaded to
        // true at once.
        futureBookingsLoaded = !loadFutureBookings;

        // Lists are created on first use and cleared only on forceRefresh, so a plain load or
        // loadMore appends to what is already there.
        if (loadBookings) {
            if (bookings == null) {
                bookings = new ArrayList<>();
            }
            else if (forceRefresh) {
                bookings.clear();
            }
        }

        if (loadFutureBookings) {
            if (futureBookings == null) {
                futureBookings = new ArrayList<>();
            }
            else if (forceRefresh) {
                futureBookings.clear();
            }
        }

        // When both lists are requested they run one after the other, not in parallel, so the
        // pager is updated once, after the second request completes.
        if (loadBookings && loadFutureBookings) {
            this.loadBookingsAndFuture(forceRefresh, loadMore);
        }
        else if (loadBookings) {
            this.loadBookings(forceRefresh, loadMore, null);
        }
        else if (loadFutureBookings) {
            this.loadFutureBookings(forceRefresh, loadMore);
        }
    }

    /**
     * Loads bookings and then future bookings, once the bookings request has completed.
     *
     * @param forceRefresh true to clear the loaded bookings and start from the first page
     * @param loadMore     true to load the next page instead of the first one
     */
    public final void loadBookingsAndFuture(final boolean forceRefresh, final boolean loadMore) {

        // the future bookings are loaded on both success and failure
        loadBookings(forceRefresh, loadMore, new LoadCompleteListener() {
            @Override
            public void onSuccess() {
                loadFutureBookings(forceRefresh, loadMore);
            }

            @Override
            public void onFailure() {
                loadFutureBookings(forceRefresh, loadMore);
            }
        });
    }

    public void openPendingPayments() {
        // The progress bar is hidden in both callbacks. The pending payments screen opens only
        // after the check succeeds.
        showProgress(true, ViewIds.progressBar);

        PendingPaymentsChecker.check(this, new PendingPaymentsChecker.Callback() {

            @Override
            public void onError(Throwable t, String message) {
                showProgress(false, ViewIds.progressBar);
                Logger.logException(AccountBookingsActivity.this, t, message);
            }

            @Override
            public void onSuccess() {
                showProgress(false, ViewIds.progressBar);
                Intent intent = new Intent(AccountBookingsActivity.this, ManagePendingPaymentsActivity.class);
                intent.putExtra("ccrnt_ccnt", account.getAccountId());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads a page of future bookings for the account.
     *
     * @param forceRefresh true to start from the first page
     * @param loadMore     true to load the next page instead of the first one
     */
    public final void loadFutureBookings(final boolean forceRefresh, final boolean loadMore) {
        // Starting over resets the counters. With loadMore and no refresh, the next request
        // continues after the last loaded entry.
        if (forceRefresh || !loadMore) {
            // we reset the counter if we need to start from the top
            lastFutureEntry = 0;
            totalFutureEntries = 0;
        }
        // For example, once entries up to 20 have been loaded, 21 is requested. On a fresh start,
        // 1 is requested.
        requestedFuturePage = lastFutureEntry + 1;
        bookingsService = ServiceLocator.getInstance().getRequests().getBankRequestService();

        // This early return and the one below mark the list as loaded but do not notify the pager.
        if (hasMissingService()) {
            hasMoreFutureBookings = false;
            futureBookingsLoaded = true;
            return;
        }

        String accountId = account.getAccountId();
        LogoutFuture<FutureAccountBookingsResponse> futureBookingsRequest = bookingsService.getFutureAccountBookings(accountId, requestedFuturePage, this);

        if (hasMissingRequest(futureBookingsRequest)) {
            hasMoreFutureBookings = false;
            futureBookingsLoaded = true;
            return;
        }

        futureBookingsRequest.addCallback(new ServiceCallback<FutureAccountBookingsResponse>(this) {
            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // A failure after the activity started finishing leaves futureBookingsLoaded
                // false, so this request never updates the pager.
                if (!AccountBookingsActivity.this.isFinishing()) {
                    hasMoreFutureBookings = false;
                    futureBookingsLoaded = true;
                    notifyPagerIfReadyNow();
                }
            }

            @Override
            public void onSuccess(FutureAccountBookingsResponse futureBookingsResponse) {
                // A null response keeps the previous counters. After a reset these are 0 and 0,
                // which gives hasMoreFutureBookings false.
                if (futureBookingsResponse != null) {
                    if (futureBookingsResponse.getFutureAccountBookingsList() != null && !futureBookingsResponse.getFutureAccountBookingsList().isEmpty()) {
                        futureBookings.addAll(futureBookingsResponse.getFutureAccountBookingsList());
                    }
                    lastFutureEntry = futureBookingsResponse.getLastEntry();
                    totalFutureEntries = futureBookingsResponse.getTotalEntries();
                }
                // A negative total counts as unknown and keeps paging. For example, last 20 of
                // total 45 gives true, while last 45 of 45 gives false.
                hasMoreFutureBookings = totalFutureEntries < 0 || lastFutureEntry < totalFutureEntries;
                futureBookingsLoaded = true;
                notifyPagerIfReadyNow();
            }
        });
    }

    /**
     * Loads a page of bookings for the account.
     *
     * @param forceRefresh true to start from the first page
     * @param loadMore     true to load the next page instead of the first one
     * @param loadListener the listener that we will attach to the completion
     */
    public final void loadBookings(final boolean forceRefresh, final boolean loadMore, final LoadCompleteListener loadListener) {
        // Same counter reset rule as loadFutureBookings.
        if (forceRefresh || !loadMore) {
            lastBookingEntry = 0;
            totalBookingEntries = 0;
        }
        requestedBookingPage = lastBookingEntry + 1;
        bookingsService = ServiceLocator.getInstance().getRequests().getBankRequestService();

        // Returns without notifying the pager or calling loadListener, so when chained from
        // loadBookingsAndFuture the future bookings are not requested either.
        if (hasMissingService()) {
            hasMoreBookings = false;
            bookingsLoaded = true;
            return;
        }

        LogoutFuture<AccountBookingsResponse> accountBookings = bookingsService.getAccountBookings(
                account.getAccountId(), requestedBookingPage, this);

        if (hasMissingRequest(accountBookings)) {
            hasMoreBookings = false;
            bookingsLoaded = true;
            return;
        }

        accountBookings.addCallback(new ServiceCallback<AccountBookingsResponse>(this) {
            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // As with future bookings, a finishing activity skips all state updates and the
                // listener, so a chained future load does not start.
                if (!AccountBookingsActivity.this.isFinishing()) {
                    hasMoreBookings = false;
                    bookingsLoaded = true;
                    if (loadListener != null) {
                        loadListener.onFailure();
                    }
                    else {
                        notifyPagerIfReadyNow();
                    }
                }
            }

            @Override
            public void onSuccess(AccountBookingsResponse accountBookingsResponse) {
                if (accountBookingsResponse != null && accountBookingsResponse.getAccountBookings() != null) {
                    if (accountBookingsResponse.getAccountBookings().getAccountBookingList() != null && !accountBookingsResponse.getAccountBookings().getAccountBookingList().isEmpty()) {
                        bookings.addAll(accountBookingsResponse.getAccountBookings().getAccountBookingList());
                    }
                    lastBookingEntry = accountBookingsResponse.getAccountBookings().getLastEntry();
                    totalBookingEntries = accountBookingsResponse.getAccountBookings().getTotalEntries();
                }
                // Same paging rule as for future bookings: a negative total means more entries may
                // follow.
                hasMoreBookings = totalBookingEntries < 0 || lastBookingEntry < totalBookingEntries;
                bookingsLoaded = true;
                // With a listener, the follow-up load notifies the pager once both loaded flags
                // are set.
                if (loadListener != null) {
                    loadListener.onSuccess();
                }
                else {
                    notifyPagerIfReadyNow();
                }
            }
        });
    }

    /**
     * Sets the asset title as the toolbar title, falling back to the account type.
     */
    public void setupTitle() {
        showProgress(false, ViewIds.progressBar);

        AssetsModel assetsModel = new AssetsModel(account);

        // Falls back to the account type when there is no session or no permissions response.
        String title = account.getType();
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();

        if (session != null && session.getPermissionsAndDefaultsResponse() != null) {
            title = assetsModel.getAssetTitle(session.getPermissionsAndDefaultsResponse()).getText();
        }

        setTitle(title);
        setToolbarTitle(title);

        // The account must carry a balance. setupPager and notifyPagerIfReadyNow also read its
        // currency.
        if (DepotTextFormatter.isBalanceSubtitleEnabled()) {
            String amount = account.getBalance().getFormattedAmountAndCurrency(
                    BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix());
            setToolbarSubtitle(amount);
        }
    }

    /**
     * Sets up the pager with its adapter and links it with the tabs.
     */
    public final void setupPager() {
        viewPager = (ViewPager) findViewById(ViewIds.viewPager);
        // With three tabs, a limit of 3 keeps all tab pages alive while switching between them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new BookingsPagerAdapter(
                getSupportFragmentManager(),
                tabLayout.getTabCount(),
                new BookingListListener() {
                    @Override
                    public void onShowMoreChanged(final boolean forceRefresh, final boolean loadMore) {
                        // onShowMoreChanged pages future bookings only.
                        loadAccountData(false, true, forceRefresh, loadMore);
                    }

                    @Override
                    public void onTransactionClicked(final AccountBooking accountBooking) {
                        Intent intent = AccountBookingTransactionDetailsActivity.createIntent(AccountBookingsActivity.this, accountBooking, account);
                        ServiceLocator.getInstance().getNavigator().startIfAllowed(AccountBookingsActivity.this, intent, false);
                    }

                    @Override
                    public void onShowMoreToggled(final boolean forceRefresh, final boolean loadMore) {
                        // onShowMoreToggled pages bookings only.
                        loadAccountData(true, false, forceRefresh, loadMore);
                    }

                    @Override
                    public void onPreviewClicked(final FutureAccountBooking futureAccountBooking) {
                    }
                },
                this,
                account.getBalance().getCurrency()
        );

        viewPager.setAdapter(pagerAdapter);

        // Pager and tabs are linked both ways: swiping selects the tab, and tapping a tab moves
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Switch the pager page when a tab is selected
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
     * Sets up the tabs to handle displaying to the user.
     */
    public final void setupTabs() {
        // Tabs are added in the order bookings, future bookings, previews. Pager page positions
        // follow these tab positions.
        boolean useAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsTabs");

        tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        TabLayout.Tab tab1 = tabLayout.newTab().setCustomView(LayoutIds.tabItemLayout);
        TextView tab1Title = (TextView) tab1.getCustomView().findViewById(ViewIds.tabTitle);
        tab1Title.setText(getString(StringIds.tabBookings));
        tab1Title.setAllCaps(useAllCaps);
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab().setCustomView(LayoutIds.tabItemLayout);
        TextView tab2Title = (TextView) tab2.getCustomView().findViewById(ViewIds.tabTitle);
        tab2Title.setText(getString(StringIds.tabFutureBookings));
        tab2Title.setAllCaps(useAllCaps);
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab().setCustomView(LayoutIds.tabItemLayout);
        TextView tab3Title = (TextView) tab3.getCustomView().findViewById(ViewIds.tabTitle);
        tab3Title.setText(getString(StringIds.tabPreviews));
        tab3Title.setAllCaps(useAllCaps);
        tabLayout.addTab(tab3);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * If data is loaded, it pushes new bookings and future bookings to the pager adapter.
     */
    public final void notifyPagerIfReadyNow() {
        // Called after each completed request. Only the last of the requested loads actually
        // pushes data to the adapter.
        if (bookingsLoaded && futureBookingsLoaded) {
            pagerAdapter.setBookings(
                    bookings, hasMoreBookings,
                    futureBookings, hasMoreFutureBookings,
                    account.getBalance().getCurrency());
        }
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
            // Without extras, account stays null, yet setupPager and setupTitle read it without a
            // check.
            account = (Account) extras.get("selected_account");
            balanceDate = (AccessibilityText) extras.get("balance_date");
        }
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.collapsibleBookingsLayout, 0, LayoutIds.contentBookingsLayout, LayoutIds.toolbarLayout);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());

        showProgress(true, ViewIds.progressBar);

        Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (sessionData != null) {
            permissionsResponse = sessionData.getPermissionsAndDefaultsResponse();
        }

        // A missing session and missing permissions both log out and skip all view setup.
        if (permissionsResponse == null) {
            // No permissions available, log out
            ServiceLocator.getInstance().getSessionManager().logout(this);
            return;
        }

        // Order matters: the pager reads tabLayout and its tab count, and the reload needs
        // pagerAdapter to exist.
        setupTabs();
        setupPager();
        setupTitle();
        // Shown again because setupTitle hides it.
        showProgress(true, ViewIds.progressBar);

        // Posted rather than called directly, and then delayed 300 ms, so the first load starts
        // after initViews has returned.
        runOnUiThread(this::reloadDelayed);
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.bookingLayout;
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
