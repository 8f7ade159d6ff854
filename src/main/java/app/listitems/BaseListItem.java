/*
 * The four texts are fixed at construction, while the radio visibility and checked flag can change
 * later. isSection returns false, which lets lists tell these rows apart from section headers.
 */
package app.listitems;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

/**
 * A list item with four texts (top left, bottom left, top right, bottom right) and a radio button.
 */
public class BaseListItem implements ListItem2 {

	private final AccessibilityText topLeft;
	private final AccessibilityText bottomLeft;
	private final AccessibilityText topRight;
	private final AccessibilityText bottomRight;
	/**
	 * Mutable, unlike the texts, so a list can show or hide its radio buttons without building new
	 * items.
	 */
	private boolean radioButtonVisible;
	/**
	 * Neither constructor sets this flag, so every item starts unchecked.
	 */
	private boolean checked;

	public BaseListItem(final String topLeft, final String bottomLeft, final String topRight, final String bottomRight, final boolean radioButtonVisible) {
		// Wraps each string in an AccessibilityText and then delegates to the constructor below.
		this(new AccessibilityText(topLeft), new AccessibilityText(bottomLeft), new AccessibilityText(topRight), new AccessibilityText(bottomRight), radioButtonVisible);
	}

	public BaseListItem(final AccessibilityText topLeft, final AccessibilityText bottomLeft, final AccessibilityText topRight, final AccessibilityText bottomRight, final boolean radioButtonVisible) {
		this.topLeft = topLeft;
		this.bottomLeft = bottomLeft;
		this.topRight = topRight;
		this.bottomRight = bottomRight;
		this.radioButtonVisible = radioButtonVisible;
	}

	@Override
	public boolean isSection() {
		// Always false for an item; headers are the section rows.
		return false;
	}

	public AccessibilityText getTopLeft() {
		return topLeft;
	}

	public AccessibilityText getBottomLeft() {
		return bottomLeft;
	}

	public AccessibilityText getTopRight() {
		return topRight;
	}

	public AccessibilityText getBottomRight() {
		return bottomRight;
	}

	/**
	 * Shortcuts to the plain text of each AccessibilityText, for callers that do not need the
	 * accessibility part.
	 */
	public String getTopLeftText() {
		return topLeft.getText();
	}

	public String getBottomLeftText() {
		return bottomLeft.getText();
	}

	public String getTopRightText() {
		return topRight.getText();
	}

	public String getBottomRightText() {
		return bottomRight.getText();
	}

	public boolean isRadioButtonVisibe() {
		return radioButtonVisible;
	}

	public void setRadioButtonVisibe(final boolean radioButtonVisible) {
		this.radioButtonVisible = radioButtonVisible;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}
}
