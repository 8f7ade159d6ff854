package app.platform.items;

import java.util.Date;

import app.listitems.BaseListItem;

/**
 * A list item of a booking or payment order, with the date it is grouped under.
 */
public class AccountOrderItem extends BaseListItem {

	private Date date;

	public AccountOrderItem(final String topLeft, final String bottomLeft, final String topRight, final String bottomRight, final boolean radioButtonVisible) {
		super(topLeft, bottomLeft, topRight, bottomRight, radioButtonVisible);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}
}
