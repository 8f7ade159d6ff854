/*
 * Gives the contact screens two asynchronous loads that each return a LogoutFuture. The bank's
 * contact information is requested here from the contacts service url over the bank request
 * service's http client. The locations are delegated to the location service that the service
 * locator supplies.
 */
package app.shared.mobile.base.services.core;

import android.app.Activity;

import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import core.request.LogoutFuture;

/**
 * The resources of the contact screens: the bank's contact information and its locations.
 */
public class ContactResources {

	@SuppressWarnings("unchecked")
	public LogoutFuture<BankContactInformation> loadBankContactInformation(Activity activity) {
		BankRequestService requestService = ServiceLocator.getInstance().getRequests().getBankRequestService();
		// The double cast through LogoutFuture<?> retypes the dispatcher's result to the contact
		// type; it is unchecked, which is why the warning is suppressed above.
		return (LogoutFuture<BankContactInformation>) (LogoutFuture<?>) requestService.dispatchSimpleRequest(activity,
				ServiceLocator.getInstance().getServiceUrls().getContactsServiceUrl(), requestService.http, null,
				BankContactInformation.class);
	}

	public LogoutFuture<LocationsServiceResponse> loadLocations(Activity activity) {
		return ServiceLocator.getInstance().getRequests().getLocationService().loadLocations(activity);
	}
}
