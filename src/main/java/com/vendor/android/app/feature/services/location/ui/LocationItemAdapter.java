/*
 * An ArrayAdapter over location items that binds each row itself, instead of using the base
 * class's text binding, and reuses recycled row views. The distance column depends on the location
 * last passed to setCurrentLocation.
 */
package com.vendor.android.app.feature.services.location.ui;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.services.model.Address;
import com.albedor.android.mbanking.feature.services.location.model.Item;

import java.util.Locale;

import app.R;
import location.search.LocationFilter;

/**
 * The rows of the location list: title, city and, once the device's location is known, the
 * distance to it.
 */
public class LocationItemAdapter extends ArrayAdapter<Item> {

	private final int layoutRes;
	private Location currentLocation;

	public LocationItemAdapter(Context context, Item[] items, int layoutRes) {
		super(context, layoutRes, items);
		this.layoutRes = layoutRes;
	}

	/**
	 * The location is only stored; rows already on screen change the next time they are bound.
	 */
	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
		Item item = getItem(position);
		((TextView) view.findViewById(R.id.location_title)).setText(item.getTitle());
		// Items without location details or an address show an empty city, rather than keeping the
		// text of a recycled row.
		Address address = item.getLocationDetails() != null ? item.getLocationDetails().getAddress() : null;
		((TextView) view.findViewById(R.id.location_address)).setText(address != null ? address.getCity() : "");
		TextView distance = view.findViewById(R.id.location_distance);
		if (currentLocation != null) {
			// The distance is divided by 1000 and printed with one decimal in the default locale;
			// for example, 2500 gives 2.5 km.
			distance.setText(String.format(Locale.getDefault(), "%.1f km", LocationFilter.distanceTo(item, currentLocation) / 1000));
			distance.setVisibility(View.VISIBLE);
		} else {
			// The view is hidden rather than left alone, so a recycled row does not show a stale
			// distance.
			distance.setVisibility(View.GONE);
		}
		return view;
	}
}
