package com.albedor.android.mbanking.base.utils.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

public class AccessibilityText implements Serializable {

	private String contentDescription;
	private String text;

	public AccessibilityText(String text) {
		this.text = text;
	}

	public AccessibilityText(String text, String contentDescription) {
		this.text = text;
		this.contentDescription = contentDescription;
	}

	/**
	 * Falls back to the visible text whenever StringUtils.isNotBlank rejects contentDescription, so an instance
	 * built from text alone still gives a description.
	 */
	public String getContentDescription() {
		if (StringUtils.isNotBlank(contentDescription)) {
			return contentDescription;
		} else {
			return text;
		}
	}

	public String getText() {
		return text;
	}

	public void setContentDescription(String contentDescription) {
		this.contentDescription = contentDescription;
	}

	public void setText(String text) {
		this.text = text;
	}
}
