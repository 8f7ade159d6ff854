/*
 * Builds one list row view for a ListItem2, inflating a new view on every call with no recycling;
 * ItemArrayAdapter.getView delegates here for each position. Section items become a header row
 * whose title is rendered as bold HTML. Every other item becomes a four-text row with a radio
 * button, and a single accessibility description joins the cells' descriptions with the checked
 * state. Tapping the radio button, when a position is given, forwards a normal item click to the
 * enclosing ListView.
 */
package app.payments.list;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.config.AccessibilityTextHelper;
import app.listitems.BaseListItem;
import app.mobile.banking.client.base.list.HeaderItem;
import app.listitems.ListItem2;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import org.apache.commons.lang3.StringUtils;

/**
 * Generic factory to build up the rows in the list views.
 */
public final class ListItemViews {

	/**
	 * factory method to create the views for a given item
	 * 
	 * @param parent
	 *            the parent of the view (
	 *            {@link android.widget.AdapterView#getParent()})
	 * @param item
	 *            the item
	 * @param position
	 *            the position of the item
	 * @return the created view item
	 */
	public static View createItemView(final ViewGroup parent, final ListItem2 item, final Integer position) {
		View result;
		// Precondition: section items must be HeaderItem instances and every other item a
		// BaseListItem, or the casts below throw ClassCastException.
		if (item.isSection()) {
			final HeaderItem hItem = (HeaderItem) item;
			result = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_header, parent, false);
			final TextView headerTextView = (TextView) result.findViewById(ViewIds.header_text);
			String headerText = hItem.getTitle();
			// Bold is added only when "<b>" appears nowhere in the title, so "Today" becomes
			// "<b>Today</b>" while "<b>Mon</b> 3" is left as it is.
			if (!headerText.contains("<b>")) {
				headerText = "<b>" + headerText + "</b>";
			}
			headerTextView.setText(Html.fromHtml(headerText));
			AccessibilityTextHelper.setNumberDescription(headerTextView);
			// Making the header row focusable lets it take focus even though it is not a normal
			// selectable item.
			result.setFocusable(true);
		} else {
			final BaseListItem item2 = (BaseListItem) item;
			result = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item, parent, false);
			// The list_item layout must contain all of these IDs plus radio_button; a missing one
			// leads to a NullPointerException on the setText calls below.
			final TextView topLeftTV = (TextView) result.findViewById(ViewIds.top_left);
			final TextView topRightTV = (TextView) result.findViewById(ViewIds.top_right);
			final TextView bottomLeftTV = (TextView) result.findViewById(ViewIds.bottom_left);
			final TextView bottomRightTV = (TextView) result.findViewById(ViewIds.bottom_right);
			topLeftTV.setText(item2.getTopLeft().getText());
			topLeftTV.setContentDescription(item2.getTopLeft().getContentDescription());
			topRightTV.setText(item2.getTopRight().getText());
			topRightTV.setContentDescription(item2.getTopRight().getContentDescription());
			bottomLeftTV.setText(item2.getBottomLeft().getText());
			bottomLeftTV.setContentDescription(item2.getBottomLeft().getContentDescription());
			final RadioButton radioButton = (RadioButton) result.findViewById(ViewIds.radio_button);
			// The checked state is set before visibility is decided, so the accessibility text
			// below reflects the item's state even when the button is GONE.
			radioButton.setChecked(item2.isChecked());
			if (item2.isRadioButtonVisibe()) {
				radioButton.setVisibility(View.VISIBLE);
			} else {
				radioButton.setVisibility(View.GONE);
			}
			
			if (position != null) {
				// The click handler assumes the radio button's parent is the row root and the
				// row's parent is the ListView; the forwarded click then reaches the list's item
				// click listener as if the row had been tapped.
				radioButton.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						ListView listView = (ListView) radioButton.getParent().getParent();
						// The captured position is the adapter position, so its item id is looked
						// up from the ListView's adapter.
						listView.performItemClick(listView, position, listView.getItemIdAtPosition(position));
					}
					
				});
			}

			// The bottom-right view is made visible only when its text passes StringUtils.isNotBlank. Otherwise it
			// keeps the visibility set in the layout.
			if (StringUtils.isNotBlank(item2.getBottomRightText())) {
				bottomRightTV.setText(item2.getBottomRight().getText());
				bottomRightTV.setContentDescription(item2.getBottomRight().getContentDescription());
				bottomRightTV.setVisibility(View.VISIBLE);
			}
			// For example, top-left "Rent", top-right "100" and bottom-left "Mar" on an unchecked
			// row give "Rent, 100, Mar, " followed by the accessibility_unchecked string.
			String contentDescription = "";
			contentDescription += topLeftTV.getContentDescription();
			contentDescription += ", " + topRightTV.getContentDescription();
			contentDescription += ", " + bottomLeftTV.getContentDescription();
			// This repeats the visibility test above, so the bottom-right text is spoken only when
			// that cell is shown.
			if (StringUtils.isNotBlank(item2.getBottomRightText())) {
				contentDescription += ", " + bottomRightTV.getContentDescription();
			}
			// radioButton.isChecked() was just set from item2.isChecked(), so this matches the
			// item's state.
			contentDescription += ", " + parent.getContext().getString((radioButton.isChecked()) ? StringIds.accessibility_checked : StringIds.accessibility_unchecked);
			// Dashes are replaced across the whole joined string, not per cell, before it becomes
			// the row's description.
			contentDescription = AccessibilityTextHelper.replaceDashes(contentDescription);
			result.setContentDescription(contentDescription);
		}
		return result;
	}

}
