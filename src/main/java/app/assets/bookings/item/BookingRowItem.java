/*
 * Holds the data of one booking row: the four texts go to AccountOrderItem with its last argument
 * fixed to false, and this class adds the debit flag, whether the row reacts to clicks, and the
 * booking that a click hands back.
 */
package app.assets.bookings.item;

import com.albedor.android.mbanking.feature.assets.model.IBooking;

import app.platform.items.AccountOrderItem;

/**
 * A booking row: title and date on the left, amount and balance on the right.
 */
public class BookingRowItem extends AccountOrderItem {

	private final boolean debit;
	private final boolean clickable;
	/**
	 * Typed as IBooking; BookingItemViewHolder checks its concrete type to choose which listener
	 * method to call.
	 */
	private final IBooking booking;

	public BookingRowItem(final String title, final String date, final String amount, final String balance, final boolean debit, final boolean clickable, final IBooking booking) {
		super(title, date, amount, balance, false);
		this.debit = debit;
		this.clickable = clickable;
		this.booking = booking;
	}

	public boolean isDebit() {
		return debit;
	}

	public boolean isClickable() {
		return clickable;
	}

	public IBooking getBooking() {
		return booking;
	}
}
