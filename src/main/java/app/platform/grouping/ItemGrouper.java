package app.platform.grouping;

import com.albedor.android.mbanking.base.feature.model.DateSectionType;

import app.banking.mobile.shared.common.date.DateConverter;
import app.listitems.DateSection;
import app.listitems.ListItem2;
import app.platform.items.AccountOrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Groups order items under a date section per day; items without a date go under one section
 * with the given title at the end.
 */
public final class ItemGrouper {

	private ItemGrouper() {
	}

	/**
	 * @param items         the items, in the order they are to be shown
	 * @param noDateTitle   title of the section of the items without a date
	 * @param sortByDate    true to order the items by date, newest first, before grouping
	 * @return the items with a {@link DateSection} before the first item of each day
	 */
	public static List<ListItem2> group(final List<? extends AccountOrderItem> items, final String noDateTitle, final boolean sortByDate) {
		final List<AccountOrderItem> ordered = new ArrayList<AccountOrderItem>(items);
		if (sortByDate) {
			Collections.sort(ordered, new Comparator<AccountOrderItem>() {
				@Override
				public int compare(final AccountOrderItem left, final AccountOrderItem right) {
					if (left.getDate() == null || right.getDate() == null) {
						return left.getDate() == null ? (right.getDate() == null ? 0 : 1) : -1;
					}
					return right.getDate().compareTo(left.getDate());
				}
			});
		}
		final List<ListItem2> result = new ArrayList<ListItem2>();
		final List<AccountOrderItem> undated = new ArrayList<AccountOrderItem>();
		String currentDay = null;
		for (AccountOrderItem item : ordered) {
			final Date date = item.getDate();
			if (date == null) {
				undated.add(item);
				continue;
			}
			final String day = DateConverter.formatDate(date, (byte) 41);
			if (!day.equals(currentDay)) {
				result.add(new DateSection(DateSectionType.day, day));
				currentDay = day;
			}
			result.add(item);
		}
		if (!undated.isEmpty()) {
			result.add(new DateSection(DateSectionType.other, noDateTitle));
			result.addAll(undated);
		}
		return result;
	}
}
