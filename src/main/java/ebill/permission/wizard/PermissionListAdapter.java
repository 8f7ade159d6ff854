/*
 * Shows header rows and checkable permission rows in a list. Checked state lives in the item
 * objects, not in the views. getView inflates a new view for each call: a bold HTML title for
 * sections, and for other items the layout from getLayoutResId, filled by bindTitle. A row click
 * toggles the item, updates its checkbox and reports the adapter position to the listener.
 * Subclasses change the row by overriding getLayoutResId and bindTitle.
 */
package ebill.permission.wizard;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.listitems.BaseListItem;
import app.mobile.banking.client.base.list.HeaderItem;
import app.listitems.ListItem2;
import app.config.AccessibilityTextHelper;

import java.util.List;

public class PermissionListAdapter extends ArrayAdapter<ListItem2> {
    public final OnItemCheckedListener listener;
    public LayoutInflater inflater;
    public List<ListItem2> items;

    public PermissionListAdapter(Context context, List<ListItem2> listItems, OnItemCheckedListener listener) {
        // The resource ID 0 is never inflated because getView is overridden and picks its own
        // layouts.
        super(context, 0, listItems);
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same list handed to ArrayAdapter, so hasCheckedItem and setItemChecked see the items
        // the adapter displays.
        items = listItems;
    }

    public final View createSectionView(HeaderItem section, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.listSectionHeader, parent, false);
        TextView tv = (TextView) view.findViewById(ViewIds.sectionTitle);
        String title = section.getTitle();
        // Titles without "<b>" are wrapped, so "Accounts" becomes "<b>Accounts</b>". Any other
        // markup in the title is also rendered as HTML.
        if (!title.contains("<b>")) {
            title = "<b>" + title + "</b>";
        }
        tv.setText(Html.fromHtml(title));
        AccessibilityTextHelper.setNumberDescription(tv);
        // Lets accessibility and keyboard focus stop on the header row.
        view.setFocusable(true);
        return view;
    }

    public final void bindItemView(View contentView, final BaseListItem item, final int position) {
        bindTitle(contentView, item);
        final CheckBox checkbox = (CheckBox) contentView.findViewById(ViewIds.itemCheckbox);
        checkbox.setChecked(item.isChecked());

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is toggled first and the checkbox mirrors it. The listener gets the
                // adapter position, which counts the header row.
                item.setChecked(!item.isChecked());
                checkbox.setChecked(item.isChecked());
                listener.onItemChecked(position, item.isChecked());
            }
        });
    }

    public void bindTitle(View contentView, BaseListItem item) {
        TextView top = (TextView) contentView.findViewById(ViewIds.topLeftText);
        String topText = item.getTopLeftText();
        top.setText(topText);
    }

    public int getLayoutResId() {
        return LayoutIds.checkboxListItem;
    }

    public boolean hasCheckedItem() {
        for (ListItem2 item : items) {
            if (item instanceof BaseListItem) {
                if (((BaseListItem) item).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The position is the adapter position. A non-BaseListItem, such as the header, keeps its
     * state, but the list still refreshes.
     */
    public void setItemChecked(int position, boolean selected) {

        ListItem2 listItem2 = items.get(position);
        if (listItem2 instanceof BaseListItem) {
            ((BaseListItem) listItem2).setChecked(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ListItem2 item = getItem(position);
        View view = null;
        // A null item gets an empty view that takes no space.
        if (item == null) {
            view = new View(getContext());
            view.setVisibility(View.GONE);
        } else if (item.isSection()) {
            view = createSectionView((HeaderItem) item, parent);
        } else if (item instanceof BaseListItem) {
            final BaseListItem itemData = (BaseListItem) item;
            // The contentView passed in is ignored, so rows are never recycled.
            view = inflater.inflate(getLayoutResId(), parent, false);
            bindItemView(view, itemData, position);
        }
        return view;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
