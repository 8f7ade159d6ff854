/*
 * Renders a mixed list of ListItem2 rows. Section rows get their own layout, ListItem rows get a
 * single-line row, and every other item is treated as a RateListItem and drawn as a three-column
 * row. A new view is inflated or created for each position, and each resulting row is made
 * focusable.
 */
package app.trading.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.config.ListItemViews;
import app.base.list.ListItem;
import app.listitems.ListItem2;
import core.base.list.RateListItem;

import java.util.List;
import java.util.Objects;

public class OverviewSectionAdapter extends ArrayAdapter<ListItem2>{

    /**
     * Obtained from the context's system service; only section rows use it.
     */
    public LayoutInflater inflater;

    public OverviewSectionAdapter(Context context, int resource, List<ListItem2> items) {
        super(context, resource, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ListItem2 entry = getItem(position);

        View curView;

        // A null entry fails both this check and the ListItem check, so it reaches requireNonNull
        // below and throws NullPointerException.
        if(entry != null && entry.isSection()){
            //this is a section row
            curView = inflater.inflate(LayoutIds.M0, parent, false);
            // Section rows are hidden from accessibility services.
            curView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (position == 0){
                // the first section hides this view
                ((TextView) curView.findViewById(ViewIds.M3)).setVisibility(View.GONE);
            }
        } else if(entry instanceof ListItem){
            curView = ListItemViews.createSingleLineRow(getContext(), parent, (ListItem) entry);
        } else {
            // Any non-section item that is not a ListItem must be a RateListItem, otherwise this
            // cast throws ClassCastException.
            curView = ListItemViews.createThreeColumnRow(getContext(), parent, (RateListItem) Objects.requireNonNull(entry));
        }
        curView.setFocusable(true);

        return curView;
    }
}
