package com.mobile.banking.client.core.list;

import app.listitems.ListItem2;

/**
 * A row with a text and a detail line.
 */
public class TextItem implements ListItem2 {

	private final String text;
	private final String detail;

	public TextItem(String text, String detail) {
		this.text = text;
		this.detail = detail;
	}

	public String getText() {
		return text;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
