/*
 * Binds each RatesEntryItem to a row layout and reuses convertView when the list offers one. On
 * every bind the icon, description, trend arrow and both rates are set, and missing values clear
 * the icon or hide the arrow. This way a recycled row never keeps another entry's image.
 */
package app.trading.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.trading.model.RatesEntryItem;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.util.List;

/**
 * Rows of a rates list: currency icon, description, trend arrow, buy and sell rate.
 */
public class RatesEntryAdapter extends ArrayAdapter<RatesEntryItem> {

    public RatesEntryAdapter(Context context, List<RatesEntryItem> entries) {
        // The 0 resource given to ArrayAdapter goes unused because getView inflates its own row
        // layout.
        super(context, 0, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(LayoutIds.ratesEntryRow, parent, false);
        RatesEntryItem entry = getItem(position);
        ImageView icon = view.findViewById(ViewIds.rateCurrencyIcon);
        // 0 and -1 both mean the row has no icon.
        if (entry.getCurrencyIcon() > 0) {
            icon.setImageResource(entry.getCurrencyIcon());
        } else {
            // Clearing the drawable removes an icon left on a recycled view by an earlier entry.
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(ViewIds.rateDescription)).setText(entry.getDescription());
        ImageView trend = view.findViewById(ViewIds.rateTrend);
        if (entry.getTrend() != null) {
            trend.setImageResource(entry.getTrend().getArrowImageResourceId());
            trend.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the arrow takes in the row when the entry
            // has no trend.
            trend.setVisibility(View.INVISIBLE);
        }
        ((TextView) view.findViewById(ViewIds.rateBuy)).setText(entry.getBuyText());
        ((TextView) view.findViewById(ViewIds.rateSell)).setText(entry.getSellText());
        return view;
    }
}
