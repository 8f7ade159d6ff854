/*
 * Turns ListItem2 entries into rows for a list view. Section items become bold header rows.
 * ListItem and RateListItem become one-line or three-column rows through ListItemViews, and any
 * other item becomes an empty View. Each getView call inflates a new row and does not reuse
 * convertView.
 */
package trading.security.order.select;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.client.base.list.HeaderItem;
import app.base.list.ListItem;
import app.listitems.ListItem2;
import core.base.list.RateListItem;
import app.config.ListItemViews;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Adapter for a list of section headers and item rows.
 */
public class SelectionListAdapter extends ArrayAdapter<ListItem2> {

  public final LayoutInflater inflater;

  public SelectionListAdapter(Context context, List<ListItem2> items) {

    super(context, 0, items);

    this.inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ListItem2 item = getItem(position);
    View result;

    // The null check also sends null items down the row path, where they end up as an empty View.
    if (item != null && item.isSection()) {
      // Section header
      HeaderItem sectionItem = (HeaderItem) item;
      result = inflater.inflate(LayoutIds.list_item_stock_sell_info, parent, false);

      // Set the data in the views
      TextView titleText = (TextView) result.findViewById(ViewIds.list_item_stock_sell_info_text);
      String title = sectionItem.getTitle();
      // Depending on StringUtils.isBlank(title), the header row is kept out of accessibility traversal.
      if(StringUtils.isBlank(title)) {
        result.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }
      // A title without bold markup is wrapped in it, so "Order" becomes "<b>Order</b>". A title
      // such as "ABC<br/><b>Buy</b>" is left as it is.
      if (!title.contains("<b>")) {
        title = "<b>" + title + "</b>";
      }
      titleText.setText(Html.fromHtml(title));
      result.setFocusable(true);
      
    } else {
      result = createRowForItem(item, parent);
    }

    // createRowForItem returns null for unknown item types, and a plain View keeps the list from
    // getting a null row.
    if (result == null) {
      return new View(getContext());
    } else {
      result.setFocusable(true);
      return result;
    }
  }

  private View createRowForItem(ListItem2 item, ViewGroup parent) {
    if(item instanceof ListItem) {
      return ListItemViews.createSingleLineRow(getContext(), parent, (ListItem) item);
    }
    else if(item instanceof RateListItem) {
      return ListItemViews.createThreeColumnRow(getContext(), parent, (RateListItem) item);
    }
    else {
      return null;
    }

  }

}
