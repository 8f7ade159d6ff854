/*
 * Shows the booked transactions of an account through a BookingListAdapter. Data may come before
 * or after the view exists, so setBookings stores the list, show-more flag and currency, and
 * either onCreateView maps them into the new adapter or setBookings pushes them into the adapter
 * already there. Mapping always uses a BookingMapper made with true and mapTransactionBookings.
 * The show-more row calls onShowMoreToggled on the listener field, which has to be set before that
 * click.
 */
package app.assets.bookings.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;

import app.assets.bookings.mapper.BookingMapper;
import app.assets.bookings.pager.BookingListAdapter;
import app.assets.bookings.pager.BookingListListener;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

import java.util.List;

/**
 * The bookings tab of an account: booked transactions grouped by day, with "show more".
 */
public class TransactionBookingsFragment extends Fragment {

    public BookingListListener listener;
    public String defaultCurrency;
    public BookingListAdapter adapter;
    /**
     * Null until setBookings gives a list; onCreateView then builds the adapter with null items.
     */
    public List<AccountBooking> bookings;
    public boolean showMore;

    public static TransactionBookingsFragment newInstance() {
        return new TransactionBookingsFragment();
    }

    public void setListener(final BookingListListener listener) {
        this.listener = listener;
    }

    public void setDefaultCurrency(final String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    /**
     * Shows the bookings; null keeps the loading row.
     */
    public void setBookings(final List<AccountBooking> bookings, final boolean showMore, final String defaultCurrency) {
        this.bookings = bookings;
        this.showMore = showMore;
        this.defaultCurrency = defaultCurrency;
        // Without an adapter only the fields are updated and onCreateView uses them; a null list
        // leaves the adapter's rows unchanged.
        if (adapter != null && bookings != null) {
            adapter.setItems(new BookingMapper(true).mapTransactionBookings(bookings, defaultCurrency), showMore, defaultCurrency, true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragmentBookingsList, container, false);
        final RecyclerView recyclerView = view.findViewById(ViewIds.bookingsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes true where PreviewBookingsFragment passes false, and uses the empty texts of
        // booked transactions; the lambda dereferences listener only when the show-more row is
        // clicked.
        adapter = new BookingListAdapter(getContext(), bookings == null ? null : new BookingMapper(true).mapTransactionBookings(bookings, defaultCurrency),
                showMore, getString(StringIds.emptyBookingsTitle), getString(StringIds.emptyBookingsDescription), DrawableIds.emptyBookingsImage,
                true, defaultCurrency, listener, () -> listener.onShowMoreToggled(false, true));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
