/*
 * Search helpers for location items: a distance measure, a map-bounds filter and a keyword filter.
 * filterByKeyword lower-cases the keyword once and calls matches. That method tries the title,
 * then the description, then the location details (search terms, address lines, city, postal
 * code), and stops at the first hit. Both filters return a new list sorted with
 * PriorityComparator, while distanceTo feeds DistanceComparator.
 */
package location.search;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLngBounds;
import com.albedor.android.mbanking.feature.services.location.model.Geo;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationDetails;
import com.albedor.android.mbanking.feature.services.model.Address;

import location.listing.PriorityComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This class provide filter functions.
 */
public class LocationFilter {

	/**
	 * Return the distance in meters from the given location to the item,
	 * or <code>Float.MAX_VALUE</code> if the item has no coordinates.
	 */
	public static float distanceTo(Item item, Location l) {
		// Builds a temporary Location from the item's stored coordinates and lets the platform
		// measure the distance in meters.
		LocationDetails locationDetails = item.getLocationDetails();
		if (locationDetails != null) {
			Geo geo = locationDetails.getGeo();
			if (geo != null) {
				Location l2 = new Location("");
				l2.setLatitude(geo.getLatitude());
				l2.setLongitude(geo.getLongitude());
				return l.distanceTo(l2);
			}
		}
		// Items without details or coordinates get the largest float, so DistanceComparator sorts
		// them after located items.
		return Float.MAX_VALUE;
	}
	
	/**
	 * Filter the list of items that are in the bounding box defined by the given coordinates.
	 */
	public List<Item> filterInBounds(List<Item> items, LatLngBounds bounds) {
		// Items lacking location details or coordinates are dropped, not counted as inside or
		// outside the bounds.
		List<Item> filtered = new ArrayList<Item>();
		for (Item item : items) {
			LocationDetails locationDetails = item.getLocationDetails();
			if (locationDetails != null) {
				Geo geo = locationDetails.getGeo();
				if(geo != null) {
					if (bounds.contains(geo.toLatLng())) {
						filtered.add(item);
					}
				}
			}
		}
		
		// PriorityComparator puts higher priority first and breaks ties by title in descending
		// order; an item without details counts as priority Integer.MAX_VALUE.
		Collections.sort(filtered, new PriorityComparator());
		return filtered;
	}
	
	public final boolean matches(Item item, CharSequence keyword) {
		return titleMatches(item, keyword) ||
				descriptionMatches(item, keyword) ||
				detailsMatch(item, keyword);
	}

	public final boolean addressLineMatches(LocationDetails locationDetails, CharSequence keyword) {
		Address address = locationDetails.getAddress();
		if (address != null && address.getAddressLine() != null) {
			for (String addressLine: address.getAddressLine()) {
				// Only the item text is lower-cased, so the keyword must already be lower case;
				// filterByKeyword ensures this, but direct callers must do the same.
				if (addressLine != null && addressLine.toLowerCase(Locale.US).contains(keyword)) {
					return true;
				}
			}
		}
		return false;
	}
	public final boolean cityMatches(LocationDetails locationDetails, CharSequence keyword) {
		Address address = locationDetails.getAddress();
		if (address != null) {
			String city = address.getCity();
			if (city != null && city.toLowerCase(Locale.US).contains(keyword)) {
				return true;
			}
		}
		return false;
	}
	public final boolean descriptionMatches(Item item, CharSequence keyword) {
		String description = item.getDescription();
		return !TextUtils.isEmpty(description) && description.toLowerCase(Locale.US).contains(keyword);
	}
	public final boolean detailsMatch(Item item, CharSequence keyword) {
		LocationDetails locationDetails = item.getLocationDetails();
		// This is the only null check on locationDetails; the four helpers it calls assume a
		// non-null argument.
		return locationDetails != null &&
		(searchTermMatches(locationDetails, keyword) ||
				addressLineMatches(locationDetails, keyword) ||
				cityMatches(locationDetails, keyword) ||
				postalCodeMatches(locationDetails, keyword));
	}
	
	public final boolean postalCodeMatches(LocationDetails locationDetails, CharSequence keyword) {
		Address address = locationDetails.getAddress();
		if (address != null) {
			String postalCode = address.getPostalCode();
			if (postalCode != null && postalCode.toLowerCase(Locale.US).contains(keyword)) {
				return true;
			}
		}
		return false;
	}
	
	public final boolean searchTermMatches(LocationDetails locationDetails, CharSequence keyword) {
		List<String> searchTerms = locationDetails.getSearchTerm();
		if (searchTerms != null) {
			for (String searchTerm : searchTerms) {
				if (searchTerm != null && searchTerm.toLowerCase(Locale.US).contains(keyword)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Return true if the title of the item contains the specified keyword.
	 * @return <code>true</code> if the item matches the keyword, <code>false</code> otherwise.
	 */
	public final boolean titleMatches(Item item, CharSequence keyword) {
		String title = item.getTitle();
		return !TextUtils.isEmpty(title) && title.toLowerCase(Locale.US).contains(keyword);
	}

	/**
	 * Filter the list of items that contain the given keyword.
	 */
	public List<Item> filterByKeyword(List<Item> items, String text) {
		// Lower-casing with Locale.US keeps the keyword in step with the item texts, so "Main"
		// becomes "main" and matches the address line "Main Street". An empty text matches every
		// item with a non-empty title, since every string contains the empty sequence.
		String keyword = text.toLowerCase(Locale.US);
		List<Item> filtered = new ArrayList<Item>();
		for (Item item : items) {
			if (matches(item, keyword)) {
				filtered.add(item);
			}
		}

		Collections.sort(filtered, new PriorityComparator());
		return filtered;
	}
}
