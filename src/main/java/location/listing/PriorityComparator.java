package location.listing;

import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationDetails;

import java.util.Comparator;

/**
 * <p>
 * A comparator based on the priority of a venue. The larger the priority, the smaller the
 * comparator. The default priority is <tt>Integer.MAX_VALUE</tt>.
 * </p>
 * Items with the same priority are ordered by their title in descending order.
 */
public class PriorityComparator implements Comparator<Item> {

	@Override
	public int compare(Item lhs, Item rhs) {
		int lhsPriority = priorityOf(lhs);
		int rhsPriority = priorityOf(rhs);

		// The result is negated so that the larger priority sorts first. Ties are broken by title
		// in reverse order, e.g. "B" before "A", so titles must be non-null when priorities are
		// equal.
		int diff = lhsPriority - rhsPriority;
		if (diff == 0) {
			diff = lhs.getTitle().compareTo(rhs.getTitle());
		}

		return diff * -1;
	}

	public final int priorityOf(Item item) {
		LocationDetails locationDetails = item.getLocationDetails();
		// Items without details get the highest priority and sort first.
		return locationDetails != null ? locationDetails.getPriority() : Integer.MAX_VALUE;
	}

}
