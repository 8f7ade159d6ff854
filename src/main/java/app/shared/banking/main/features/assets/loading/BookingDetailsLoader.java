/*
 * Requests the details of one booking from the bank request service and passes the result to a
 * Callback: onFinished comes first in both outcomes, followed by onDetailsLoaded on success or
 * onFailed on failure. onPositionsLoaded is not called by this class.
 */
package app.shared.banking.main.features.assets.loading;

import android.app.Activity;

import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetailsResponse;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the details of an account booking.
 */
public class BookingDetailsLoader {

	/**
	 * Told about the result of a load; onFinished comes first, after success and failure alike.
	 */
	public interface Callback {
		void onFinished();

		void onDetailsLoaded(List<AccountBookingDetail> bookingDetailList);

		void onPositionsLoaded(List<DepotPositionBooking> positionBookingList);

		void onFailed();
	}

	public void load(final Activity activity, final AccountBooking booking, final String accountId, final Callback callback) {
		ServiceLocator.getInstance().getRequests().getBankRequestService()
				.getAccountBookingDetails(accountId, booking.getBookingId(), activity)
				.addCallback(new ServiceCallback<AccountBookingDetailsResponse>(activity) {
					@Override
					public void onSuccess(final AccountBookingDetailsResponse response) {
						// onFinished is called before the data is passed on, so the caller's
						// loading state has already ended when the list arrives.
						callback.onFinished();
						// A null response or null list becomes an empty list, so onDetailsLoaded
						// always receives a non-null list.
						final List<AccountBookingDetail> details = response == null ? null : response.getAccountBookingDetailList();
						callback.onDetailsLoaded(details == null ? new ArrayList<AccountBookingDetail>() : details);
					}

					@Override
					public void onFailure(final Throwable t, final String message) {
						// This overrides the two-argument onFailure that ServiceCallback's final
						// onFailure(Throwable) calls, so the base class's error log is not
						// written.
						callback.onFinished();
						callback.onFailed();
					}
				});
	}
}
