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
		// Each distance is truncated to whole meters, so items in the same whole meter tie and fall
		// back to priority order; e.g. 120.7 and 120.2 both give 120. The nearer item comes first.
		long lhsMeters = (long) LocationFilter.distanceTo(lhs, location);
		long rhsMeters = (long) LocationFilter.distanceTo(rhs, location);
		if (lhsMeters == rhsMeters) {
			return super.compare(lhs, rhs);
		} else {
			return lhsMeters < rhsMeters ? -1 : 1;
		}
	}

}
