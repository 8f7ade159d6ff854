/*
 * Turns wizard list items into row views: section items get a header layout that is hidden from
 * accessibility and loses its divider at position zero, and every other item becomes a single-line
 * row built by ListItemViews. All rows are made focusable.
 */
package app.trading.stockorder.buy.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.R;
import app.listitems.ListItem2;
import app.base.list.ListItem;
import app.config.ListItemViews;

import java.util.List;

/**
 * Shows section headers between the {@link ListItemViews} rows.
 */
public class WizardPageListAdapter extends ArrayAdapter<ListItem2> {

    public LayoutInflater inflater;

    public WizardPageListAdapter(Context context, List<ListItem2> items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * convertView is never reused, so each call inflates or builds a new view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItem2 item = getItem(position);
        View newView;
        if (item.isSection()) {
            newView = inflater.inflate(R.layout.wizard_section_item, null);
            newView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // The header at the top of the list has no divider above it.
            if (position == 0) {
                newView.findViewById(R.id.section_divider).setVisibility(View.GONE);
            }
        } else {
            // Non-section items are cast to ListItem, so every one of them must also implement
            // that type.
            newView = ListItemViews.createSingleLineRow(getContext(), parent, (ListItem) item);
        }
        newView.setFocusable(true);
        return newView;
    }
}
