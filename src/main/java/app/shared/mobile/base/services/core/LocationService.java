/*
 * Requests the bank's locations as a LocationsServiceResponse from the locations service url, and
 * gives the resource name that the location broadcasts are matched against.
 */
package app.shared.mobile.base.services.core;

import android.app.Activity;

import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import core.request.LogoutFuture;

/**
 * Loads the bank's locations (branches, ATMs) from the locations resource.
 */
public class LocationService {


	@SuppressWarnings("unchecked")
	public LogoutFuture<LocationsServiceResponse> loadLocations(Activity activity) {
		BankRequestService requestService = ServiceLocator.getInstance().getRequests().getBankRequestService();
		// The dispatcher's result is retyped by an unchecked double cast, hence the suppression;
		// the null argument is passed to dispatchSimpleRequest as it is.
		return (LogoutFuture<LocationsServiceResponse>) (LogoutFuture<?>) requestService.dispatchSimpleRequest(activity,
				ServiceLocator.getInstance().getServiceUrls().getLocationsServiceUrl(), requestService.http, null,
				LocationsServiceResponse.class);
	}

	public String getResourceName() {
		return ServiceLocator.getInstance().getResourceNames().getLocationsResourceName();
	}
}
