package app.listitems;

import com.albedor.android.mbanking.base.feature.model.DateSectionType;

import app.mobile.banking.client.base.list.HeaderItem;

/**
 * A section header over the rows of one day (or of the rows without a date).
 */
public class DateSection extends HeaderItem {

	private final DateSectionType type;

	public DateSection(final DateSectionType type, final String text) {
		super(text);
		this.type = type;
	}

	/**
	 * @return the name of the {@link DateSectionType}
	 */
	public String getType() {
		return type.toString();
	}
}
