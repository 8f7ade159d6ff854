package app.assets.bookings.pager;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBooking;

/**
 * Interface for the {@link BookingListAdapter} to guide for the default operations.
 */
public interface BookingListListener {

    /**
     * Will be triggered when show more clicked
     *
     * @param isTransaction     whether its transaction or not
     * @param firstPageIncluded true only if the view will contain 1st page
     */
    void onShowMoreToggled(boolean isTransaction, boolean firstPageIncluded);

    /**
     * Will be triggered when show more changed
     *
     * @param toolbarVisible whether toolbar is visible or not
     * @param hasMore        whether more item coming or not
     */
    void onShowMoreChanged(boolean toolbarVisible, boolean hasMore);

    /**
     * Will be triggered when transaction item clicked.
     *
     * @param booking {@link AccountBooking} booking.
     */
    void onTransactionClicked(AccountBooking booking);

    /**
     * Will be triggered when preview item clicked.
     *
     * @param booking {@link FutureAccountBooking} booking.
     */
    void onPreviewClicked(FutureAccountBooking booking);
}
