/*
 * Shows TradingOrderEntry objects in a row layout with four text fields. getView reuses
 * convertView when one is given, fills the four labels from the entry and hides the row when the
 * item is null. The top-right and bottom-left fields also get content descriptions, the
 * bottom-left one in localized date form.
 */
package app.trading.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.trading.overview.model.TradingOrderEntry;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.config.AccessibilityTextHelper;
import app.config.DateUtils;

import java.util.List;

public class TradingEntryAdapter extends ArrayAdapter<TradingOrderEntry> {

	public LayoutInflater inflater;

	public TradingEntryAdapter(Context context,  List<TradingOrderEntry> tradingEntryItems) {
		// Resource 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter resource.
		super(context, 0, tradingEntryItems);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradingOrderEntry entry = getItem(position);
		// Recycled views keep their old state, so every field and the visibility must be set again
		// on each call.
		if(convertView == null){
			convertView = inflater.inflate(LayoutIds.e, parent, false);
		}

		if (entry != null) {
			convertView.setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(ViewIds.B)).setText(entry.topLeftLabel());
			TextView tv = (TextView)convertView.findViewById(ViewIds.y);
			tv.setText(entry.topRightLabel());
			// The top-right text is also applied as the content description, through the helper.
			AccessibilityTextHelper.setContentDescriptionSafe(tv, entry.topRightLabel());
			TextView tv2 = (TextView)convertView.findViewById(ViewIds.z);
			tv2.setText(entry.bottomLeftLabel());
			// Screen readers get the localized form of the dotted date text instead of the raw
			// string.
			tv2.setContentDescription(DateUtils.localizeDottedDate(entry.bottomLeftLabel()));
			((TextView)convertView.findViewById(ViewIds.A)).setText(entry.bottomRightLabel());
		} else {
			// A null item keeps its place in the list but takes up no space.
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
