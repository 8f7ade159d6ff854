/*
 * Finds the booking row's views once and installs the row's single click listener when the holder
 * is made. At click time the listener reads the row from items at the holder's adapter position,
 * so items has to be the list the adapter shows, with the same indices. A click reaches the
 * listener only for a clickable BookingRowItem, and the booking's type decides whether it goes out
 * as a transaction or as a preview.
 */
package app.assets.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBooking;

import app.assets.bookings.item.BookingRowItem;
import app.assets.bookings.pager.BookingListListener;
import app.listitems.ListItem2;
import app.mobile.banking.core.ViewIds;

import java.util.List;

/**
 * A booking row; a click on a clickable row tells the listener about its booking.
 */
public class BookingItemViewHolder extends RecyclerView.ViewHolder {

	public final TextView titleView;
	public final TextView dateView;
	public final TextView amountView;
	public final TextView balanceView;
	public final boolean isTransaction;
	public final String defaultCurrency;

	public BookingItemViewHolder(final View itemView, final BookingListListener listener, final List<ListItem2> items, final boolean isTransaction, final String defaultCurrency) {
		super(itemView);
		this.isTransaction = isTransaction;
		this.defaultCurrency = defaultCurrency;
		titleView = itemView.findViewById(ViewIds.booking_title);
		dateView = itemView.findViewById(ViewIds.booking_date);
		amountView = itemView.findViewById(ViewIds.booking_amount);
		balanceView = itemView.findViewById(ViewIds.booking_balance);
		itemView.setOnClickListener(v -> {
			// NO_POSITION is returned while the holder is not bound to a row, for example during
			// removal, and then the click is dropped.
			int position = getAdapterPosition();
			// Rows of other types in the same list, such as sections or footers, are ignored, and
			// so is every click when no listener was given.
			if (listener == null || position == RecyclerView.NO_POSITION || !(items.get(position) instanceof BookingRowItem)) {
				return;
			}
			BookingRowItem item = (BookingRowItem) items.get(position);
			if (!item.isClickable()) {
				return;
			}
			// AccountBooking goes to onTransactionClicked and FutureAccountBooking to
			// onPreviewClicked; a booking of any other IBooking type is ignored.
			if (item.getBooking() instanceof AccountBooking) {
				listener.onTransactionClicked((AccountBooking) item.getBooking());
			} else if (item.getBooking() instanceof FutureAccountBooking) {
				listener.onPreviewClicked((FutureAccountBooking) item.getBooking());
			}
		});
	}
}
