package app.assets.bookings.detail;

import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;

import org.apache.commons.lang3.StringUtils;

/**
 * Title of a booking detail row.
 */
public final class BookingTitleFormatter {

	private BookingTitleFormatter() {
	}

	/**
	 * @return the beneficiary, or the description when the detail names no beneficiary
	 */
	public static String format(final AccountBookingDetail detail) {
		return StringUtils.isNotBlank(detail.getBeneficiary()) ? detail.getBeneficiary() : detail.getDescription();
	}
}
