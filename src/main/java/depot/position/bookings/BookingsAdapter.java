/*
 * Feeds a RecyclerView with the bookings of a depot position, and shows a single placeholder row
 * when there are none. The constructor copies any initial list through setBookings, which the
 * hosting fragment also calls whenever new bookings arrive. The view type comes from the state of
 * the list and decides two things: which holder onCreateViewHolder inflates and which binder call
 * onBindViewHolder makes. Those two methods must therefore stay in step.
 */
package depot.position.bookings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.mobile.banking.core.LayoutIds;
import app.assets.depot.format.DepotFormatUtils;
import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;
import com.bank.mobile.app.feature.assets.rows.BookingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setBookings first runs; a null list means the data has not arrived yet,
     * while an empty list means there are no bookings.
     */
    public List<DepotPositionBooking> bookings;
    public String emptyTitle;
    public String emptyDescription;
    public int emptyImage;
    public Context context;

    public BookingsAdapter(Context context, List<DepotPositionBooking> bookingsList,
                           String emptyTitle, String emptyDescription, int emptyImage) {
        this.context = context;
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.emptyImage = emptyImage;
        if (bookingsList != null) {
            setBookings(bookingsList);
        }
    }

    /**
     * Sets the given list of bookings as data source of the adapter.
     */
    public void setBookings(List<DepotPositionBooking> bookings) {
        // Bookings are copied into a list the adapter owns, so later changes to the caller's list
        // do not show up here until setBookings is called again.
        if (this.bookings == null) {
            this.bookings = new ArrayList<>();
        } else {
            this.bookings.clear();
        }
        if (bookings != null) {
            this.bookings.addAll(bookings);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When there are no bookings, one row is still counted so that the loading or empty
        // placeholder has a position to be drawn at.
        if (bookings == null || bookings.size() == 0) {
            return 1;
        } else {
            return bookings.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the state of the list, not on the position: 3 while the list is
        // null (loading), 4 when it is empty, and 14 for every booking row.
        if (bookings == null) {
            return 3;
        } else if (bookings.size() == 0) {
            return 4;
        } else {
            return 14;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingRowBinder binder = new BookingRowBinder();

        switch (getItemViewType(position)) {
            // The loading binding runs and then falls into case 4, so the empty-state title,
            // description and image are bound on the same holder as well.
            case 3:
                binder.bindLoading((EmptyStateViewHolder) holder);
                // falls through to the empty state binding
            case 4:
                binder.bindEmptyState((EmptyStateViewHolder) holder, emptyTitle,
                        emptyDescription, emptyImage);
                break;
            case 14:
                DepotPositionBooking booking = bookings.get(position);
                // Marks only the final row as the last booking; for example, with three bookings
                // only position 2 gets true.
                boolean lastBooking = (position == getItemCount() - 1);
                binder.bindBooking((BookingViewHolder) holder, booking,
                        DepotFormatUtils.formatBooking(booking, context), lastBooking);
                break;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Every type other than 14 gets an empty-state holder, which matches the casts made for
        // types 3 and 4 in onBindViewHolder.
        if (viewType == 14) {
            View bookingView = inflater.inflate(LayoutIds.itemDepotPositionBooking, parent, false);
            return new BookingViewHolder(bookingView);
        } else {
            View emptyView = inflater.inflate(LayoutIds.itemEmptyState, parent, false);
            return new EmptyStateViewHolder(emptyView);
        }
    }
}
