/*
 * A list row that marks the start of a section and carries only a title, which can be changed
 * after creation.
 */
package app.mobile.banking.client.base.list;

import app.listitems.ListItem2;

/**
 * A section header row with one text.
 */
public class HeaderItem implements ListItem2 {

	private String title;

	public HeaderItem(final String title) {
		this.title = title;
	}

	@Override
	public boolean isSection() {
		return true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
