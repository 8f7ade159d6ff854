package location.details;

import android.content.Context;
import android.text.TextUtils;

import com.albedor.android.mbanking.feature.services.contact.model.OpeningHours;
import com.albedor.android.mbanking.feature.services.model.Address;

import app.mobile.banking.core.StringIds;
import com.mobile.banking.client.core.list.LabeledText;
import app.listitems.ListItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builder for details views, that are used for at least branches and ATMs
 * to generate the lists of details items.
 */
public abstract class DetailsBuilderBase {

	/** A list of weekdays resource ids, ordered by enumeration value. */
	public static final List<Integer> WEEKDAY_RES_IDS = new ArrayList<Integer>();

	/** A list of weekdays, ordered by enumeration value. */
	public static final List<String> WEEKDAYS = new ArrayList<String>();

	/** A reference to the context that is used to resolve string resources. */
	public Context context;

	static {
		// Indexes must match WEEKDAYS, because formatDays uses a WEEKDAYS position to pick the
		// resource id.
		WEEKDAY_RES_IDS.addAll(Arrays.asList(
				StringIds.monday,
				StringIds.tuesday,
				StringIds.wednesday,
				StringIds.thursday,
				StringIds.friday,
				StringIds.saturday,
				StringIds.sunday));

		// Lower-case keys, matched against OpeningHours.getDays() and the Locale.US lower-casing
		// in formatDays.
		WEEKDAYS.addAll(Arrays.asList("monday", "tuesday", "wednesday",
				"thursday", "friday", "saturday", "sunday"));
	}

	/**
	 * Construct a branch details builder in the given context.
	 * @param context The context in which to build the components.
	 */
	public DetailsBuilderBase(Context context) {
		this.context = context;
	}

	/**
	 * Add an email address to the result list.
	 * @param resultList The result list.
	 * @param email The email address to add.
	 */
	public void addEmail(List<ListItem2> resultList, String email) {
		if (!TextUtils.isEmpty(email)) {
			resultList.add(new EmailDetail(getContext(), email));
		}
	}

	/**
	 * Add an item that represents a time interval at the given week day interval.
	 * @param resultList The result list.
	 * @param fromDay The day when the item should start.
	 * @param toDay When the item should be valid until.
	 * @param hours The hour interval.
	 */
	public final void addHours(List<ListItem2> resultList, String fromDay, String toDay, String hours) {
		// Empty hours add no row, so closed days are not listed.
		if (!TextUtils.isEmpty(hours)) {
			String week = fromDay;
			// E.g. "monday" to "friday" becomes "monday friday", which formatDays renders as the
			// translated "Monday to Friday". Day names must not contain spaces.
			if (!fromDay.equals(toDay)) {
				week += " " + toDay;
			}
			resultList.add(new LabeledText(formatDays(week), hours));
		}
	}

	/**
	 * Added opening times to a list of list items.
	 * @param resultList The result list.
	 * @param serviceHours The opening times.
	 */
	public void addServiceHours(List<ListItem2> resultList, List<? extends OpeningHours> serviceHours) {
		// The map always holds all seven days from Monday to Sunday, so next() cannot fail even
		// for an empty list.
		final Map<String, String> weekDays = buildHoursMap(serviceHours);
		Map.Entry<String, String> firstDaysHours = weekDays.entrySet().iterator().next();

		String lastStartDay = firstDaysHours.getKey();
		String hours = firstDaysHours.getValue();
		String lastEndDay = lastStartDay;
		// Consecutive days with identical text are merged into one row. The first pass compares
		// the first day with itself. E.g. Mon–Fri with equal hours and an empty Sat–Sun give a
		// single Monday-to-Friday row.
		for (Map.Entry<String, String> nextDaysHours : weekDays.entrySet()) {
			String nextDaysWorkingHours = nextDaysHours.getValue();
			if (hours.equals(nextDaysWorkingHours)) {
				lastEndDay = nextDaysHours.getKey();
			} else {
				addHours(resultList, lastStartDay, lastEndDay, hours);
				lastEndDay = nextDaysHours.getKey();
				lastStartDay = nextDaysHours.getKey();
				hours = nextDaysWorkingHours;
			}
		}
		// Flushes the last run, which the loop never emits.
		addHours(resultList, lastStartDay, lastEndDay, hours);
	}

	/**
	 * Build a mapping of day enumeration to opening hours.
	 * Multiple entries are joined with a newline character.
	 * @param serviceHours The opening times to transform.
	 */
	public final Map<String, String> buildHoursMap(List<? extends OpeningHours> serviceHours) {
		Map<String, String> weekDays = new LinkedHashMap<String, String>();
		for (String day : WEEKDAYS) {
			// Sorts the caller's list in place, so several ranges on one day appear in start
			// order.
			sortByStart(serviceHours);
			for (OpeningHours hour : serviceHours) {
				if (hour.getDays().contains(day)) {
					// Several ranges on one day are joined by newlines, e.g. "08:00 to
					// 12:00\n13:30 to 17:00".
					String displayText = weekDays.get(day);
					weekDays.put(
							day,
							(displayText != null ? displayText + "\n" : "") +
							formatTimeRange(hour.getFrom(), hour.getTo()));
				}
			}
			// Days without a range get an empty entry so every weekday keeps its place in the
			// order.
			if (!weekDays.containsKey(day)) {
				weekDays.put(day, "");
			}
		}
		return weekDays;
	}

	/**
	 * Format an address to a readable string.
	 * @param address The address to format.
	 * @return the formatted address string.
	 */
	public String formatAddress(Address address) {
		if (address == null) {
			return "";
		} else {
			StringBuilder addressBuilder = new StringBuilder();
			if (address.getAddressLine() != null) {
				for (String line : address.getAddressLine()) {
					if (!TextUtils.isEmpty(line)) {
						addressBuilder.append(line + "\n");
					}
				}
			}

			String postalCode = address.getPostalCode();
			if (!TextUtils.isEmpty(postalCode)) {
				addressBuilder.append(postalCode + " ");
			}

			String city = address.getCity();
			if (!TextUtils.isEmpty(city)) {
				addressBuilder.append(city);
			}
			return addressBuilder.toString();
		}
	}

	/**
	 * Format the given weekday interval to a string.
	 * The days are converted to the display language.
	 * @param weekdayInterval The interval string
	 * @return the interval as a formatted and translated string.
	 */
	public final String formatDays(String weekdayInterval) {
		// One token names a single day; otherwise the first and last tokens form the range. A name
		// not in WEEKDAYS gives index -1, and get throws.
		List<String> parts = Arrays.asList(weekdayInterval.split(" "));
		String formatted;
		if (parts.size() == 1) {
			int dayIndex = WEEKDAYS.indexOf(parts.get(0).toLowerCase(Locale.US));
			formatted = context.getString(WEEKDAY_RES_IDS.get(dayIndex));
		} else {
			int fromIndex = WEEKDAYS.indexOf(parts.get(0).toLowerCase(Locale.US));
			int toIndex = WEEKDAYS.indexOf(parts.get(parts.size() - 1).toLowerCase(Locale.US));
			formatted = context.getString(WEEKDAY_RES_IDS.get(fromIndex)) + " " +
					context.getString(StringIds.to) + " " +
					context.getString(WEEKDAY_RES_IDS.get(toIndex));
		}
		return formatted;
	}

	/**
	 * Format the given time interval to a string, omitting the seconds part of the times.
	 * @param from The interval string
	 * @param to The interval string
	 * @return the interval as a formatted and translated string.
	 */
	public final String formatTimeRange(String from, String to) {
		// Cuts at the last colon, e.g. "08:30:00" becomes "08:30". Both values must contain a
		// colon, or substring throws.
		String fromString = from.substring(0, from.lastIndexOf(':'));
		String toString = to.substring(0, to.lastIndexOf(':'));
		return fromString + " " + context.getString(StringIds.to) + " " + toString;
	}

	/**
	 * Return the context.
	 * @return the context.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Will sort all the opening hours by the from time in an ascending order.
	 *
	 * @param serviceHours the opening hours
	 */
	public final void sortByStart(List<? extends OpeningHours> serviceHours) {
		Collections.sort(serviceHours, new Comparator<OpeningHours>() {
			@Override
			public int compare(OpeningHours o1, OpeningHours o2) {
				if (o2 == null || o2.getFrom() == null) {
					return 1;
				}

				if (o1 == o2 || o1.getFrom().equals(o2.getFrom())) {
					return 0;
				}

				// Plain string order, so times must share a zero-padded format; "9:00" would sort
				// after "10:00".
				return o1.getFrom().compareTo(o2.getFrom());
			}
		});
	}

}
