package depot.position.bookings;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.albedor.android.mbanking.feature.assets.depots.transaction_details.view.AccountDepotPositionTransactionDetailsActivity;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.config.Callback;

import depot.position.details.DataProviderUrlListener;

import java.util.List;

/**
 * Adapter class for the view pager, as an intermediate between the principal fragments and the
 * activity that hosts them.
 */
public class DepotPagerAdapter extends FragmentStatePagerAdapter {

    public BookingsFragment bookingsFragment;
    public DepotDetailsFragment detailsFragment;
    public int tabCount;
    public Depot depot;
    public DepotPosition depotPosition;
    /**
     * Stored but not used by any method shown here.
     */
    public AccountDepotPositionTransactionDetailsActivity activity;
    public DataProviderUrlListener informationListener;
    public Callback refreshListener;

    /**
     * Constructor of the DepotPagerAdapter.
     */
    public DepotPagerAdapter(FragmentManager fm,
                             int noOfTabs,
                             AccountDepotPositionTransactionDetailsActivity activity,
                             DataProviderUrlListener accountDetailsInformationListener) {
        // This constructor leaves depot, position and refreshListener null, so a details fragment
        // built from it binds nothing.
        super(fm);
        this.tabCount = noOfTabs;
        this.activity = activity;
        this.informationListener = accountDetailsInformationListener;
    }

    /**
     * Constructor of the DepotPagerAdapter.
     */
    public DepotPagerAdapter(FragmentManager fm,
                             int noOfTabs,
                             AccountDepotPositionTransactionDetailsActivity activity,
                             Depot depot, DepotPosition depotPosition,
                             DataProviderUrlListener accountDetailsInformationListener,
                             Callback refreshDataListener) {
        this(fm, noOfTabs, activity, accountDetailsInformationListener);
        this.depot = depot;
        this.depotPosition = depotPosition;
        this.refreshListener = refreshDataListener;
    }

    /**
     * Returns an instance of the details fragment, creating one if needed.
     */
    public final DepotDetailsFragment getDetailsFragment() {
        // The fragment is created once and cached, so getItem always returns the same instance.
        // Later changes to depot or informationListener do not reach it.
        if (detailsFragment == null) {
            detailsFragment = DepotDetailsFragment.newInstance(
                    depot, depotPosition, informationListener);
        }
        return detailsFragment;
    }

    /**
     * Returns an instance of the bookings fragment, creating one if needed.
     */
    public final BookingsFragment getBookingsFragment() {
        if (bookingsFragment == null) {
            bookingsFragment = BookingsFragment.newInstance();
            // The refresh listener is passed only when the fragment is first created.
            bookingsFragment.setDataRefreshListener(refreshListener);
        }
        return bookingsFragment;
    }

    /**
     * Sets the booking data in the bookings tab.
     */
    public void setBookings(List<DepotPositionBooking> depotPositionBookingsList) {
        // This can create the bookings fragment before the pager asks for it. The data is then
        // stored until its view exists.
        getBookingsFragment().onBookingsLoaded(depotPositionBookingsList);
    }

    @Override
    public int getCount() {
        // Comes from the constructor and is not checked against the two fragments returned by
        // getItem.
        return tabCount;
    }

    @Override
    public Fragment getItem(final int position) {
        // Returns the single instance of the details fragment for the first tab
        if (position == 0) {
            return getDetailsFragment();
        } else {
            // Returns the single instance of the bookings fragment for the other tabs
            return getBookingsFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A fragment restored from saved state replaces the cached bookings instance and takes
        // over the bookings that were already set on it.
        if (position != 0 && item instanceof BookingsFragment && item != bookingsFragment) {
            BookingsFragment restoredFragment = (BookingsFragment) item;
            if (bookingsFragment != null && bookingsFragment.bookingsList != null) {
                restoredFragment.onBookingsLoaded(bookingsFragment.bookingsList);
            }
            bookingsFragment = restoredFragment;
            bookingsFragment.setDataRefreshListener(refreshListener);
        }
        return item;
    }
}
