/*
 * An immutable list row that is never a section; label and text are kept exactly as given, null
 * included.
 */
package com.mobile.banking.client.core.list;

import app.listitems.ListItem2;

/**
 * A row with a label above its text.
 */
public class LabeledText implements ListItem2 {

	private final String label;
	private final String text;

	public LabeledText(String label, String text) {
		this.label = label;
		this.text = text;
	}

	public String getLabel() {
		return label;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
