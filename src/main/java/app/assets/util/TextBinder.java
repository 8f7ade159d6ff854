package app.assets.util;

import android.widget.TextView;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;

import org.apache.commons.lang3.StringUtils;

/**
 * Puts texts into views and builds the titles of bookings and depot positions.
 */
public final class TextBinder {

	private TextBinder() {
	}

	public static void bind(final String text, final TextView view) {
		view.setText(text);
	}

	public static String formatTitle(final AccountBooking booking) {
		return booking.getDescription();
	}

	/**
	 * @return the valor name, or the valor symbol when the position has no name
	 */
	public static String formatTitle(final DepotPosition position) {
		return StringUtils.isNotBlank(position.getValorName()) ? position.getValorName() : position.getValorSymbol();
	}
}
