/*
 * Holds the views of one booking detail row and fills them from an AccountBookingDetail. The
 * constructor stores the currency settings and looks up the child views once, and bind then writes
 * the title, amount, reference and account text and sets the reference and divider visibility.
 * bind relies on the fields that findViews sets, so the lookup must happen first.
 */
package app.assets.bookings.summary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;

import app.mobile.banking.core.ViewIds;
import app.assets.bookings.detail.BookingTitleFormatter;
import app.assets.util.TextBinder;

public class BookingViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView referenceView;
    public TextView amountView;
    public TextView accountView;
    public View dividerView;

    /**
     * Fixed at construction and passed to the amount formatting on every bind, so all rows shown
     * by this holder share one currency setting.
     */
    public final String defaultCurrency;
    public final boolean showDefaultCurrency;

    /**
     * Constructor
     *
     * @param itemView            {@link View} view
     * @param defaultCurrency     {@link String} default currency
     * @param showDefaultCurrency flag for showing default currency
     */
    public BookingViewHolder(View itemView, String defaultCurrency, boolean showDefaultCurrency) {
        super(itemView);
        this.defaultCurrency = defaultCurrency;
        this.showDefaultCurrency = showDefaultCurrency;
        // Looks up the child views once here, so later binds of a recycled holder reuse them
        // instead of searching the view tree again.
        findViews(itemView);
    }

    /**
     * When bookingDetail is null, only the divider is updated, and the text views keep whatever a
     * previous bind wrote into them.
     */
    public void bind(AccountBookingDetail bookingDetail, boolean isDebit, boolean lastItem) {

        if ( bookingDetail != null ) {

            TextBinder.bind(BookingTitleFormatter.format(bookingDetail), titleView);

            if ( bookingDetail.getAmount() != null ) {
                AmountAndCurrency amount = bookingDetail.getAmount();
                // The last argument is the inverse of isDebit, so a debit row passes false and a
                // credit row passes true.
                TextBinder.bind(amount.formatAmountAndCurrency(true, defaultCurrency, showDefaultCurrency, showDefaultCurrency, !isDebit) , amountView);
            }

            // The reference view is shown only when the booking has a reference.
            if ( bookingDetail.getReference() != null ) {
                referenceView.setVisibility( View.VISIBLE );
                TextBinder.bind(bookingDetail.getReference(), referenceView);
            } else {
                // GONE rather than INVISIBLE, so the row gives up the space of a missing
                // reference.
                referenceView.setVisibility( View.GONE );
            }

            accountView.setVisibility( View.VISIBLE );
            TextBinder.bind(bookingDetail.getAccount(), accountView);
        }
        // The divider is hidden for the last item and shown for all others.
        if ( lastItem ) {
            dividerView.setVisibility( View.GONE );
        } else {
            dividerView.setVisibility( View.VISIBLE );
        }
    }

    public final void findViews(View itemView) {
        titleView = itemView.findViewById( ViewIds.TITLE);
        amountView = itemView.findViewById( ViewIds.AMOUNT);
        referenceView = itemView.findViewById( ViewIds.REFERENCE);
        accountView = itemView.findViewById( ViewIds.ACCOUNT);
        dividerView = itemView.findViewById( ViewIds.DIVIDER);
    }
}
