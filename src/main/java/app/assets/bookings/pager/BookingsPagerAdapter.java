package app.assets.bookings.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.albedor.android.mbanking.feature.assets.bookings.view.AccountBookingsActivity;
import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBooking;

import app.assets.bookings.account.BookingsFragmentFactory;
import app.assets.bookings.preview.PreviewBookingsFragment;
import app.assets.bookings.transactions.TransactionBookingsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for {@link AccountBookingsActivity}.
 */
public class BookingsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of tabs.
     */
    public final int tabCount;

    /**
     * List of transaction bookings.
     */
    public List<AccountBooking> transactionBookings;

    /**
     * List of preview bookings.
     */
    public List<FutureAccountBooking> previewBookings;

    /**
     * Fragment that will show the transaction bookings.
     */
    public TransactionBookingsFragment transactionsFragment;

    /**
     * Fragment that will show the preview bookings.
     */
    public PreviewBookingsFragment previewsFragment;

    /**
     * Interface for the click listeners.
     */
    public final BookingListListener transactionsListener;

    /**
     * Activity that contains the current fragment.
     */
    public final AccountBookingsActivity activity;

    public final String defaultCurrency;

    /**
     * Constructor.
     *
     * @param fragmentManager      {@link FragmentManager} fragment manager.
     * @param noOfTabs             {@link int} number of tabs.
     * @param transactionListener  {@link BookingListListener} interface for the click
     *                             listeners
     * @param bookingsActivity     {@link AccountBookingsActivity} activity that contains the current fragment
     * @param defaultCurrency – {@link String} default currency
     */
    public BookingsPagerAdapter(FragmentManager fragmentManager, int noOfTabs,
                                BookingListListener transactionListener,
                                AccountBookingsActivity bookingsActivity, String defaultCurrency) {
        super(fragmentManager);
        this.tabCount = noOfTabs;
        this.activity = bookingsActivity;
        this.transactionsListener = transactionListener;
        this.defaultCurrency = defaultCurrency;

    }

    /**
     * Updates the adapter with bookings.
     *
     * @param transactions    list of {@link AccountBooking} bookings.
     * @param showCurrentMore whether show current more tile
     * @param previews        list of {@link FutureAccountBooking} bookings.
     * @param showFutureMore  whether show future more tile
     * @param defaultCurrency     {@link String} default currency
     */
    public void setBookings(List<AccountBooking> transactions, boolean showCurrentMore,
                            List<FutureAccountBooking> previews, boolean showFutureMore,
                            String defaultCurrency) {
        // A null list keeps the previously stored transactions.
        if (transactions != null) {
            if (transactionBookings == null) {
                transactionBookings = new ArrayList<AccountBooking>();
            } else {
                transactionBookings.clear();
            }
            transactionBookings.addAll(transactions);
        }
        // A fragment is only updated after getItem has created it; before that this step is
        // skipped for it.
        if (transactionsFragment != null) {
            // The fragment gets the argument as passed, including null, not the stored copy.
            transactionsFragment.setBookings(transactions, showCurrentMore,defaultCurrency);
        }

        // A null list keeps the previously stored previews.
        if (previews != null) {
            if (previewBookings == null) {
                previewBookings = new ArrayList<FutureAccountBooking>();
            } else {
                previewBookings.clear();
            }
            previewBookings.addAll(previews);
        }
        if (previewsFragment != null) {
            previewsFragment.setBookings(previews, showFutureMore,defaultCurrency);
        }
    }

    @Override
    public int getCount() {
        // The tab count comes from the caller; every position from 2 up is built by
        // BookingsFragmentFactory.
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Each creation replaces the stored fragment reference, so setBookings reaches the most
        // recently created instance.
        switch (position) {
            case 0:
                // Listener and currency are set before the fragment is handed to the pager.
                transactionsFragment = TransactionBookingsFragment.newInstance();
                transactionsFragment.setListener(transactionsListener);
                transactionsFragment.setDefaultCurrency(defaultCurrency);
                fragment = transactionsFragment;
                break;
            case 1:
                previewsFragment = PreviewBookingsFragment.newInstance();
                previewsFragment.setDefaultCurrency(defaultCurrency);
                previewsFragment.setListener(transactionsListener);
                fragment = previewsFragment;
                break;
            default:
                // Positions 2 and up all build a fragment for the activity's account.
                BookingsFragmentFactory.Companion fragmentFactory = BookingsFragmentFactory.Companion;
                fragment = fragmentFactory.newInstance(activity.getAccount());
                break;
        }

        return fragment;
    }
}
