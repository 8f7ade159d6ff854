/*
 * An abstract map screen built on a marker map base class. Once the content exists, it asks for
 * the map asynchronously. loadItems fetches the locations, hands them to the base class for
 * markers and shows them all. Subclasses react through the empty hooks onMapLoaded and
 * onLocationUpdate, and can change what is shown by calling showItems.
 */
package com.vendor.android.app.feature.services.location.ui;

import android.content.Intent;
import android.location.Location;

import com.albedor.android.mbanking.feature.services.location.controller.LocationDetailsActivity;
import com.albedor.android.mbanking.feature.services.location.model.Geo;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceLocator;
import app.location.map.MarkerMapActivity;
import app.logging.Logger;

/**
 * A map of the bank's locations with a list beside it: loads the locations, places a marker for
 * each and shows the items a subclass picks.
 */
public abstract class MapListActivity extends MarkerMapActivity {

	public static final String TAG = MapListActivity.class.getSimpleName();

	/**
	 * Starts empty and is replaced, not copied, by showItems.
	 */
	private List<Item> displayedItems = new ArrayList<>();

	@Override
	public void onContentCreated() {
		super.onContentCreated();
		// The map arrives later through a callback; onMapLoaded is the first point where it can be
		// used.
		getMapView().getMapAsync(this::onMapLoaded);
	}

	/**
	 * Called once the map is ready.
	 */
	public void onMapLoaded(GoogleMap map) {
	}

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		// The hook runs after the base class has handled the fix.
		onLocationUpdate(location);
	}

	/**
	 * Called with each location fix of the device.
	 */
	public void onLocationUpdate(Location location) {
	}

	@Override
	public void loadItems() {
		ServiceLocator.getInstance().getRequests().getLocationService().loadLocations(this)
				.addCallback(new FutureCallback<LocationsServiceResponse>() {
					@Override
					public void onSuccess(LocationsServiceResponse result) {
						// A missing item list becomes an empty one, so the marker and display
						// steps below never see null.
						allItems = result.getItems() != null ? result.getItems() : new ArrayList<>();
						addMarkersAsync(allItems);
						showItems(allItems);
					}

					@Override
					public void onFailure(Throwable t) {
						// A failed load is only logged; markers and shown items stay as they were.
						Logger.error(TAG, "Locations could not be loaded", t);
					}
				});
	}

	@Override
	public MarkerOptions createMarkerOptions(Item item) {
		return new MarkerOptions()
				.position(item.getLocationDetails().getGeo().toLatLng())
				.title(item.getTitle())
				.snippet(item.getDescription());
	}

	public List<Item> getAllItems() {
		return getItems();
	}

	public List<Item> getDisplayedItems() {
		return displayedItems;
	}

	/**
	 * Shows the given items on the map.
	 */
	public void showItems(List<Item> items) {
		// The list itself is kept, so later changes the caller makes to it show in
		// getDisplayedItems.
		displayedItems = items;
		updateFilteredItems(items);
	}

	/**
	 * @return the bounds of the items that have coordinates, or null when none has
	 */
	public LatLngBounds getBoundsForItems(List<Item> items) {
		// Items without location details or coordinates are skipped. If none are left, the method
		// returns null, because LatLngBounds.Builder.build throws when nothing was included.
		LatLngBounds.Builder builder = LatLngBounds.builder();
		boolean any = false;
		for (Item item : items) {
			Geo geo = item.getLocationDetails() != null ? item.getLocationDetails().getGeo() : null;
			if (geo != null) {
				builder.include(geo.toLatLng());
				any = true;
			}
		}
		return any ? builder.build() : null;
	}

	public String getLocalizedString(int resId) {
		return getString(resId);
	}

	public void openLocationDetails(Item item) {
		Intent intent = new Intent(this, LocationDetailsActivity.class);
		// The details screen must read the item under this same key.
		intent.putExtra("locations.locationItem", item);
		startActivity(intent);
	}
}
