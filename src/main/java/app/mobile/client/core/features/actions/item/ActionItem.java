package app.mobile.client.core.features.actions.item;

import android.content.Intent;

import app.listitems.ListItem2;

/**
 * A row that starts an action (call, write) when tapped.
 */
public class ActionItem implements ListItem2 {

	private final String title;
	private final Intent value;

	public ActionItem(String title, Intent value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public Intent getValue() {
		return value;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
