/*
 * Replaces the consultants of a BankContactInformation with the consultants of every location in a
 * LocationsServiceResponse, kept in item order.
 */
package app.shared.mobile.base.ui.contact.model.adapter;

import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;
import com.albedor.android.mbanking.feature.services.location.model.ConsultantType;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationDetails;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import java.util.List;

/**
 * Takes the consultants of the bank's locations over into the contact information.
 */
public class ContactLocationFiltering {

	public void apply(LocationsServiceResponse locations, BankContactInformation info) {
		List<ConsultantType> consultants = info.getConsultants();
		// The list is modified in place, so getConsultants must return a non-null, mutable list;
		// clearing first empties it even when the response has no items.
		consultants.clear();
		if (locations.getItems() == null) {
			return;
		}
		for (Item item : locations.getItems()) {
			LocationDetails details = item.getLocationDetails();
			// Locations without details or without consultants add nothing; consultants listed at
			// several locations are added once per location.
			if (details != null && details.getConsultants() != null) {
				consultants.addAll(details.getConsultants());
			}
		}
	}
}
