package app.assets.depot.format;

import android.content.Context;

import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.config.AmountFormatter;

import org.apache.commons.lang3.StringUtils;

/**
 * Texts and colours of depots, depot positions and their bookings.
 */
public final class DepotFormatUtils {

	private DepotFormatUtils() {
	}

	/**
	 * @return the number with two decimals and " %", or "" for a blank value
	 */
	public static String formatPercentage(final String value) {
		if (StringUtils.isBlank(value)) {
			return "";
		}
		return AmountFormatter.normalizeDecimal(value) + " %";
	}

	public static String formatPerformance(final String performance) {
		return formatPercentage(performance);
	}

	public static String formatPerformance(final Depot depot) {
		return formatPerformance(depot.getPerformance());
	}

	public static String formatYtd(final String ytdPercentage) {
		return formatPercentage(ytdPercentage);
	}

	/**
	 * @return the negative colour for a text starting with "-", else the positive one
	 */
	public static int getAmountColor(final String text, final int positiveColor, final int negativeColor) {
		return text != null && text.startsWith("-") ? negativeColor : positiveColor;
	}

	public static String formatDepotAmount(final Depot depot, final String defaultCurrency, final boolean isCurrencyPostfix) {
		if (depot.getAmount() == null) {
			return "";
		}
		return depot.getAmount().formatAmountAndCurrency(false, defaultCurrency, true, isCurrencyPostfix);
	}

	/**
	 * @return e.g. "12 pieces", or "" when the position has no stock
	 */
	public static String formatStockPieces(final DepotPosition position, final String stockPiecesText) {
		if (StringUtils.isBlank(position.getStock())) {
			return "";
		}
		return position.getStock() + " " + stockPiecesText;
	}

	public static String formatQuantity(final DepotPosition position, final String label) {
		return formatStockPieces(position, label);
	}

	/**
	 * @return e.g. "CHF 1200.00", or "" for a blank amount
	 */
	public static String formatAmount(final String amount, final String currency) {
		if (StringUtils.isBlank(amount)) {
			return "";
		}
		final String formatted = AmountFormatter.normalizeDecimal(amount);
		return StringUtils.isBlank(currency) ? formatted : currency + " " + formatted;
	}

	/**
	 * @return a percentage for prices quoted in percent, else the amount with its currency
	 */
	public static String formatPrice(final String price, final Boolean percentaged, final String currency) {
		if (Boolean.TRUE.equals(percentaged)) {
			return formatPercentage(price);
		}
		return formatAmount(price, currency);
	}

	/**
	 * @return e.g. "12 x CHF 100.00": the pieces of the booking and their price
	 */
	public static String formatBooking(final DepotPositionBooking booking, final Context context) {
		final String price = formatAmount(booking.getPrice(), booking.getPriceCurrency());
		if (StringUtils.isBlank(booking.getStock())) {
			return price;
		}
		return booking.getFormatedStock() + " x " + price;
	}
}
