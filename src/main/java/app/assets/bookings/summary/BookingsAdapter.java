package app.assets.bookings.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;

import app.mobile.banking.core.LayoutIds;
import app.config.FeatureConfig;
import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list of booking details, or exactly one empty-state row when there are none.
 */
public class BookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String emptyTitle;
    public String emptyDescription;
    public int emptyImage;

    public boolean isDebit;

    public final String defaultCurrency;
    public final List<AccountBookingDetail> bookingDetails;


    /**
     * Constructor for the BookingsAdapter class
     * @param bookingDetails {@link List} of {@link AccountBookingDetail}
     * @param isDebit {@link boolean} true if its a debit details
     * @param emptyTitle {@link String}
     * @param emptyDescription  {@link String}
     * @param emptyImage {@link int}
     * @param defaultCurrency {@link String}
     */
    public BookingsAdapter(List<AccountBookingDetail> bookingDetails, boolean isDebit, String emptyTitle, String emptyDescription,
                           int emptyImage, String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
        // The adapter owns this list and fills it by copying, so later changes to the caller's
        // list only show up after another update call.
        this.bookingDetails = new ArrayList<>();
        update(bookingDetails, isDebit, emptyTitle, emptyDescription, emptyImage);
    }

    //-----------------------------------------
    // Helper Methods
    //-----------------------------------------

    /**
     * Updates the bookingDetails
     * @param updatedDetails {@link List} of {@link AccountBookingDetail} list of booking details to update
     * @param isDebit {@link boolean} true if its a debit details
     * @param emptyTitle {@link String}
     * @param emptyDescription  {@link String}
     * @param emptyImage {@link int}
     */
    public void update(List<AccountBookingDetail> updatedDetails, boolean isDebit, String emptyTitle, String emptyDescription,
                       int emptyImage) {

        this.isDebit = isDebit;
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.emptyImage = emptyImage;

        // Clearing first means a null argument leaves the list empty, which then shows the
        // empty-state row.
        bookingDetails.clear();
        if ( updatedDetails != null ) {
            bookingDetails.addAll(updatedDetails);
        }
        // The empty texts and image are set before notifying, so a rebound empty row picks up the
        // new values.
        this.notifyDataSetChanged();
    }


    //-----------------------------------------
    // RecyclerView.Adapter
    //-----------------------------------------

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the empty-state row has a position to bind.
        return bookingDetails == null || bookingDetails.size() == 0 ? 1 : bookingDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 4: empty row, 7: booking row
        return bookingDetails == null || bookingDetails.size() == 0 ? 4 : 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final BookingRowBinder binder = new BookingRowBinder();
        final int rowType = getItemViewType(position);

        switch (rowType) {

            case 7:
                // Only the final booking counts as last and hides its divider; with 3 bookings
                // that is position 2.
                boolean isLastItem = position == bookingDetails.size() - 1;
                binder.bindBooking((BookingViewHolder) holder, bookingDetails.get(position), isDebit, isLastItem);
                break;

            case 4:
                binder.bindEmptyState((EmptyStateViewHolder) holder, emptyTitle, emptyDescription, emptyImage);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 7, including the empty type 4, gets the empty-state layout.
        if (viewType == 7) {
            View bookingView = inflater.inflate(LayoutIds.BOOKING_ROW, parent, false);
            return new BookingViewHolder(bookingView, defaultCurrency, FeatureConfig.isCurrencyAlwaysShownAsPostfix());

        } else {
            View sectionView = inflater.inflate(LayoutIds.EMPTY_STATE, parent, false);
            return new EmptyStateViewHolder(sectionView);
        }
    }
}
