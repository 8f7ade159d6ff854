/*
 * A list row that is never a section, holding title, content and detail as AccessibilityText, plus
 * an image resource id.
 */
package com.mobile.banking.client.core.list;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.listitems.ListItem2;

/**
 * A contact row: title, value, remark and an icon.
 */
public class ContactItem implements ListItem2 {

	private final AccessibilityText title;
	private final AccessibilityText content;
	private final AccessibilityText detail;
	private final int imageResource;

	/**
	 * Each string is wrapped in its own AccessibilityText once, here; the getters return those
	 * same objects on every call.
	 */
	public ContactItem(String title, String content, String detail, int imageResource) {
		this.title = new AccessibilityText(title);
		this.content = new AccessibilityText(content);
		this.detail = new AccessibilityText(detail);
		this.imageResource = imageResource;
	}

	public AccessibilityText getTitle() {
		return title;
	}

	public AccessibilityText getContent() {
		return content;
	}

	public AccessibilityText getDetail() {
		return detail;
	}

	public int getImageResource() {
		return imageResource;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
