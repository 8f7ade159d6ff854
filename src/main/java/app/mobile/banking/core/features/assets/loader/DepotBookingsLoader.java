/*
 * Loads the bookings of one depot position through the bank request service and reports to a
 * Listener. It calls onStarted before the request, then onLoaded or onFailed once the answer
 * arrives.
 */
package app.mobile.banking.core.features.assets.loader;

import android.app.Activity;

import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBookingsResponse;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bookings of a depot position.
 */
public class DepotBookingsLoader {

	/**
	 * Told when the load starts and about its result.
	 */
	public interface Listener {
		void onStarted();

		void onLoaded(List<DepotPositionBooking> depotPositionBookings);

		void onAccountBookingDetails(List<AccountBookingDetail> accountBookingDetails);

		void onFailed();
	}

	public void load(final Activity activity, final Depot depot, final DepotPosition position, final Listener listener) {
		// onStarted runs before the request is sent, so the listener can show progress first.
		listener.onStarted();
		ServiceLocator.getInstance().getRequests().getBankRequestService()
				.getDepotPositionBookings(depot.getDepotId(), position.getDepotPositionId(), activity)
				.addCallback(new ServiceCallback<DepotPositionBookingsResponse>(activity) {
					@Override
					public void onSuccess(final DepotPositionBookingsResponse response) {
						// A missing response or booking list is passed on as an empty list, so
						// onLoaded never receives null.
						final List<DepotPositionBooking> bookings = response == null ? null : response.getDeoptPositionBookingList();
						listener.onLoaded(bookings == null ? new ArrayList<DepotPositionBooking>() : bookings);
					}

					@Override
					public void onFailure(final Throwable t, final String message) {
						// The failure message is not passed on; the listener learns only that the
						// load failed.
						listener.onFailed();
					}
				});
	}
}
