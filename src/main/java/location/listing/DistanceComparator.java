package location.listing;

import android.location.Location;

import com.albedor.android.mbanking.feature.services.location.model.Item;

import location.search.LocationFilter;

/**
 * The distance comparator is used to compare bank items
 * and sort them based on their location for the current phone location.
 */
public class DistanceComparator extends PriorityComparator {

	/** The reference location that is used for sorting. */
	public final Location location;

	public DistanceComparator(Location location) {
		this.location = location;
	}

	@Override
	public int compare(Item lhs, Item rhs) {
		// The difference is truncated to whole meters, so items less than 1 m apart tie and fall
		// back to priority order; e.g. 120.7 - 120.2 = 0.5 gives 0. The nearer item comes first.
		int distance = (int) (LocationFilter.distanceTo(lhs, location) - LocationFilter.distanceTo(rhs, location));
		if (distance == 0) {
			return super.compare(lhs, rhs);
		} else {
			return distance;
		}
	}

}
