/*
 * Fills a booking's summary header: each of six text views gets its text and is hidden when that
 * text is empty, and bind returns whether any of them stayed visible.
 */
package app.shared.banking.main.features.assets.bookings.details.header;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.core.ViewIds;

/**
 * Fills the summary header of a booking: account, IBAN, booking title, subtitle and dates.
 */
public class HeaderBinder {

	/**
	 * @return true when at least one field has a text to show
	 */
	public boolean bind(final Activity activity, final AccountBooking booking, final String accountDescription, final String iban, final String bookingTitle, final String subTitle, final View container) {
		// Compound |= always evaluates its right side, so every field is set and shown or hidden
		// even after one has been found visible; with || the later fields would keep their old
		// text and visibility.
		boolean visible = false;
		visible |= setOrHide(container, ViewIds.summaryAccount, accountDescription);
		visible |= setOrHide(container, ViewIds.summaryIban, iban);
		visible |= setOrHide(container, ViewIds.summarySubheader, bookingTitle);
		visible |= setOrHide(container, ViewIds.summarySubtitle, subTitle);
		visible |= setOrHide(container, ViewIds.summaryDate, DateConverter.convertDate(booking.getDate(), (byte) 11, (byte) 41));
		visible |= setOrHide(container, ViewIds.summaryValuta, DateConverter.convertDate(booking.getValuta(), (byte) 11, (byte) 41));
		return visible;
	}

	private boolean setOrHide(final View container, final int viewId, final String text) {
		final TextView view = container.findViewById(viewId);
		// Null and "" both count as empty and hide the view.
		final boolean visible = !TextUtils.isEmpty(text);
		view.setText(text);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return visible;
	}
}
