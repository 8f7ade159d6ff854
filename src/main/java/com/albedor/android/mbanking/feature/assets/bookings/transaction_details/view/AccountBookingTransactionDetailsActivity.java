/*
 * Shows the details of one account booking. createIntent packs the booking and several account
 * fields into intent extras, and initData reads them back. initViews shows a progress bar and logs
 * out if there is no session; otherwise it sets the titles and starts loading the booking details.
 * The loader callback replaces the detail list and calls renderContent. renderContent fills the
 * summary header, shows the list only when it has entries, and hides the progress bar.
 */
package com.albedor.android.mbanking.feature.assets.bookings.transaction_details.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.assets.model.Account;
import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.config.BackendResponseUtils;
import app.core.ServiceLocator;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.shared.banking.main.features.assets.bookings.details.header.HeaderBinder;
import app.assets.bookings.summary.BookingsAdapter;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import app.shared.banking.main.features.assets.loading.BookingDetailsLoader;
import app.assets.util.TextBinder;
import lib.common.text.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction details activity
 * <p/>
 *  Displays a collapsing booking summary with details and a loading indicator
 */
public class AccountBookingTransactionDetailsActivity extends CollapsibleToolbarActivity {

    public AccountBooking accountBooking;
    public List<AccountBookingDetail> bookingDetails;
    public BookingDetailsLoader detailsLoader;

    public String accountId;
    public String accountIban;
    public String accountDescription;
    public String accountHolder;
    public String accountCategory;


    /**
     * These extra keys must match the ones initData reads. The account's type is stored under
     * "account_holder" and later feeds the summary subtitle.
     */
    public static Intent createIntent(final Context context, final AccountBooking accountBooking, final Account account) {
        Intent intent = new Intent(context, AccountBookingTransactionDetailsActivity.class);
        intent.putExtra("selected_account_booking", accountBooking);
        intent.putExtra("account_id", account.getAccountId());
        intent.putExtra("account_iban", account.getIban());
        intent.putExtra("account_description", account.getAccount());
        intent.putExtra("account_holder", account.getType());
        intent.putExtra("account_category", account.getCategory());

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
        // Without extras every field stays null, including bookingDetails, so later steps that
        // dereference accountBooking or the list would fail.
        if (extras != null) {
            accountBooking = (AccountBooking) extras.get("selected_account_booking");
            accountId = extras.getString("account_id");
            accountIban = extras.getString("account_iban");
            accountDescription = extras.getString("account_description");
            accountHolder = extras.getString("account_holder");
            accountCategory = extras.getString("account_category");

            // A single list instance is kept. The loader callback clears and refills it instead of
            // replacing it.
            bookingDetails = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.collapsibleLayout, 0, LayoutIds.contentLayout, LayoutIds.toolbarLayout);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());
        // The progress bar stays visible until the loader's onFinished or renderContent hides it.
        showProgress(true, ViewIds.progressBar);

        detailsLoader = new BookingDetailsLoader();

        // This check must pass before anything else here, because createDetailsAdapter also
        // dereferences getSession() without its own null check.
        if (BackendResponseUtils.getSession() == null) {
            // No session data, log out
            ServiceLocator.getInstance().getSessionManager().logout(this);
            return;
        }

        setupToolbarTitle();
        loadBookingDetails();
        // we render content once the details have been fetched
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.bookingLayout;
    }

    public final BookingsAdapter createDetailsAdapter() {
        // The debit flag is true only when the type equals "debit", ignoring case. For example,
        // "DEBIT" gives true and "credit" gives false.
        String balanceText = DepotTextFormatter.formatBalance(BackendResponseUtils.getSession().getOverviewResponse(), BackendResponseUtils.getBaseCurrency());
        return new BookingsAdapter(
                bookingDetails, accountBooking.getType().equalsIgnoreCase("debit"),
                getString(StringIds.emptyBookingsTitle), getString(StringIds.emptyBookingsDescription), DrawableIds.emptyBookingsImage,
                balanceText);
    }

    public String getBookingTitle(final AccountBooking accountBooking) {
        // Only "credit" (any case) picks the credit title; "debit", an empty string or any other
        // value gets the debit title.
        return getString(accountBooking.getType().equalsIgnoreCase("credit") ? StringIds.creditBookingTitle : StringIds.debitBookingTitle);
    }

    public String getBookingTypeLabel(final AccountBooking accountBooking) {
        // This applies the same credit/debit choice as getBookingTitle, but to the summary label.
        return getString(accountBooking.getType().equalsIgnoreCase("credit") ? StringIds.creditBookingType : StringIds.debitBookingType);
    }


    /**
     * Asks the loader to load booking details, and set the listener for callbacks.
     */
    public final void loadBookingDetails() {
        // Progress is shown again so that later reloads, not only the first one from initViews,
        // display the indicator.
        showProgress(true, ViewIds.progressBar);

        BookingDetailsLoader.Callback loadingCallback = new BookingDetailsLoader.Callback() {
            @Override
            public void onFinished() {
                showProgress(false, ViewIds.progressBar);
            }

            @Override
            public void onDetailsLoaded(final List<AccountBookingDetail> bookingDetailList) {
                // Clearing first means a repeated load replaces the shown details instead of
                // appending duplicates.
                bookingDetails.clear();
                bookingDetails.addAll(bookingDetailList);
                renderContent();
            }

            @Override
            public void onPositionsLoaded(final List<DepotPositionBooking> positionBookingList) {
                // Ignored
            }

            // On failure nothing is rendered, so the summary and list stay unfilled.
            @Override
            public void onFailed() {
                // Do nothing
            }
        };

        // The booking and account id identify which details to fetch; results arrive only through
        // the callback above.
        detailsLoader.load(this, accountBooking, accountId, loadingCallback);
    }

    /**
     * Sets the booking title view and the screen and toolbar titles.
     */
    public final void setupToolbarTitle() {
        String title = TextBinder.formatTitle(accountBooking);
        TextView titleView = (TextView) findViewById(ViewIds.titleView);
        titleView.setText(title);

        String titleToolbar = getResources().getString(StringIds.bookingDetailsTitle);
        setTitle(titleToolbar);
        setToolbarTitle(titleToolbar);
    }

    /** Configures and fills the booking summary header view */
    public final void populateSummary() {
        View summaryContainer = findViewById(ViewIds.summaryContainer);

        HeaderBinder headerBinder = new HeaderBinder();

        TextView mainTitle = (TextView) findViewById(ViewIds.summaryLabel);
        mainTitle.setText(getBookingTypeLabel(accountBooking));

        TextView bookingTitle = (TextView) findViewById(ViewIds.summarySubheader);

        boolean useAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsSectionHeaders");
        mainTitle.setAllCaps(useAllCaps);
        bookingTitle.setAllCaps(useAllCaps);

        AccountPermissions permissions = BackendResponseUtils.getAccountPermissions(accountId);
        // The account permissions are used only when the intent supplied a null or empty category.
        // The field is overwritten, so later calls reuse the looked-up value.
        if (StringUtils.isEmpty(accountCategory) && permissions != null) {
            accountCategory = permissions.getCategory();
        }
        String subTitleText = DepotTextFormatter.formatSubtitle(accountHolder, accountCategory);

        // bind fills the header views and returns whether at least one field ended up visible.
        boolean hasVisibleFields = headerBinder.bind(this, accountBooking, accountDescription, accountIban, getBookingTitle(accountBooking), subTitleText, summaryContainer);

        // Show the container only if there is something to display
        if (hasVisibleFields) {
            // Inside this branch the value is always VISIBLE. When bind returns false, the divider
            // and container keep the visibility set by the layout.
            int visibility = hasVisibleFields ? View.VISIBLE : View.GONE;
            findViewById(ViewIds.summaryDivider).setVisibility(visibility);
            summaryContainer.setVisibility(visibility);
        }
    }

    /**
     * Shows the list of booking details, bound through an adapter.
     */
    public final void showDetailsList() {
        ViewGroup listContainer = (ViewGroup) findViewById(ViewIds.detailsContainer);
        // The container is revealed only from renderContent when there are details to list.
        listContainer.setVisibility(View.VISIBLE);
        RecyclerView listView = (RecyclerView) listContainer.findViewById(ViewIds.detailsList);
        // A new adapter is built on every call, so it picks up the current session balance each
        // time.
        listView.setAdapter(createDetailsAdapter());
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Sets the booking information to the views.
     */
    public final void renderContent() {
        populateSummary();
        // With an empty or null list the summary is still populated and only the list stays
        // hidden.
        if (bookingDetails != null && bookingDetails.size() > 0) {
            showDetailsList();
        }
        
        // Progress is hidden here as well as in the loader's onFinished, whichever runs first.
        showProgress(false, ViewIds.progressBar);
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
