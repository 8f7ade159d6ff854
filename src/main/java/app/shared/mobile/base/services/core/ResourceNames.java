package app.shared.mobile.base.services.core;

/**
 * Names of the offline resources, as sent in the "broadcast.refreshed.name" extra of the
 * resource broadcasts.
 */
public class ResourceNames {

	public String getContactResourceName() {
		return "contacts";
	}

	public String getLocationsResourceName() {
		return "locations";
	}
}
