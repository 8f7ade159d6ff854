/*
 * Shows the bookings of a position in a pull-to-refresh list. Bookings can arrive through
 * onBookingsLoaded before or after the view exists. They are always kept in bookingsList, but
 * reach the adapter only once onViewCreated has built it, when setupAdapter hands over the stored
 * list. A pull gesture hands reloading to the refresh callback, and the spinner stops again when
 * the next onBookingsLoaded call delivers data.
 */
package depot.position.bookings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

import app.config.Callback;

import java.util.ArrayList;
import java.util.List;

public class BookingsFragment extends Fragment {

    public static final String TAG = BookingsFragment.class.getName();

    public BookingsAdapter bookingsAdapter;
    public RecyclerView recyclerView;
    public List<DepotPositionBooking> bookingsList;
    public Callback dataRefreshListener;
    public SwipeRefreshLayout refreshLayout;

    public static BookingsFragment newInstance() {
        return createFragment();
    }

    public void setDataRefreshListener(Callback dataRefreshListener) {
        this.dataRefreshListener = dataRefreshListener;
    }

    /**
     * The arguments bundle stays empty; the refresh callback is supplied separately through
     * setDataRefreshListener.
     */
    public static BookingsFragment createFragment() {
        BookingsFragment fragment = new BookingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the list of depot positions bookings.
     */
    public final void storeBookings(List<DepotPositionBooking> depotPositionBookings) {
        // A fresh copy replaces any earlier list; the argument must not be null, because addAll on
        // a null collection throws a NullPointerException.
        bookingsList = new ArrayList<>();
        bookingsList.addAll(depotPositionBookings);
    }

    /**
     * Handles the actions to be performed when the latest bookings have been loaded.
     */
    public void onBookingsLoaded(List<DepotPositionBooking> depotPositionBookings) {
        storeBookings(depotPositionBookings);
        // Before onViewCreated the adapter and refresh layout are still null, so the data is only
        // stored here and picked up later by setupAdapter.
        if (bookingsAdapter != null) {
            bookingsAdapter.setBookings(depotPositionBookings);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDepotPositionBookings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(ViewIds.bookingsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        refreshLayout = view.findViewById(ViewIds.bookingsSwipeRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a callback, the spinner keeps running until onBookingsLoaded turns it off;
                // without one it is stopped at once, since nothing would deliver new data.
                if(dataRefreshListener != null) {
                    refreshLayout.setRefreshing(true);
                    dataRefreshListener.onComplete();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        setupAdapter();
    }

    public final void setupAdapter() {
        // If no bookings have been stored yet, bookingsList is null and the adapter starts in its
        // loading state until onBookingsLoaded supplies data.
        bookingsAdapter = new BookingsAdapter(getActivity(), bookingsList,
                getString(StringIds.bookingsEmptyTitle),
                getString(StringIds.bookingsEmptyDescription),
                DrawableIds.emptyBookings);
        recyclerView.setAdapter(bookingsAdapter);
    }
}
