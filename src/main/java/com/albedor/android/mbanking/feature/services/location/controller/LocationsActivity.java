/*
 * Shows bank locations both on a map and in a list, with tab buttons to switch between the two,
 * and narrows them by keyword search and by the visible map region. Locations are loaded once the
 * map is ready. After that, each camera stop stores the visible bounds and reruns showItems, which
 * filters by bounds, hands the result to the base class and rebuilds the list adapter through
 * updateItems. The list's footer button widens the area step by step with expandBounds until more
 * items fall inside it. The fields visibleBounds, filterBounds, filtered and visibleCount are
 * shared by these paths.
 */
package com.albedor.android.mbanking.feature.services.location.controller;

import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.exception_handling.model.OfflineResourcesException;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;
import com.albedor.android.mbanking.feature.services.location.view.KeyboardDetectorRelativeLayout;
import app.R;
import app.logging.Logger;
import app.core.ServiceLocator;
import app.config.AccessibilityTextHelper;
import location.search.LocationFilter;
import com.vendor.android.app.feature.services.location.ui.LocationItemAdapter;
import com.vendor.android.app.feature.services.location.ui.MapListActivity;
import location.listing.DistanceComparator;
import app.mobile.banking.library.common.util.KeyboardUtils;

import java.util.List;

/**
 * Activity that shows the locations of the bank on a map.
 */
public class LocationsActivity extends MapListActivity {

	public static final String TAG = LocationsActivity.class.getSimpleName();

	public LocationItemAdapter adapter;
	public ListView listView;

	public EditText searchEditText;
	public Button footerButton;
	public TextView listButton;
	public TextView mapButton;

	/**
	 * The map region at the last camera stop; it stays null until the first stop, and while it is
	 * null no bounds filtering happens.
	 */
	public LatLngBounds visibleBounds;
	/**
	 * The area widened by the footer button; each camera stop resets it to null, so the next
	 * widening starts again from the visible region.
	 */
	public LatLngBounds filterBounds;
	/**
	 * True when bounds filtering dropped at least one item; updateItems reads it to decide whether
	 * to show the footer button.
	 */
	public boolean filtered;


	/**
	 * States of the search input field
	 */
	public enum SearchStateAction {
		/**
		 * show opens the field with focus and keyboard; collapse only hides the keyboard and keeps
		 * the text; hide also clears focus, which makes the focus listener set the field to GONE.
		 */
		hide, show, collapse;
	}

	public final LocationFilter filter = new LocationFilter();
	/**
	 * Number of items in the current list; filterVisibleItems compares against it to tell whether
	 * a widening added anything.
	 */
	public int visibleCount;

	@Override
	public int getLayoutId() {
		return R.layout.a_location_search;
	}

	@Override
	public int getThemeId() {
		return R.style.PageTheme;
	}

	@Override
	public void onLocationUpdate(final Location currentLocation) {
		super.onLocationUpdate(currentLocation);
		updateLocation(currentLocation);
	}

	@Override
	public void onMapLoaded(GoogleMap map) {
		super.onMapLoaded(map);
		// The response value is not read; onSuccess fetches the items again through
		// getVisibleItems, and a failure is only logged.
		ServiceLocator.getInstance().getRequests().getLocationService().loadLocations(this).addCallback(new FutureCallback<LocationsServiceResponse>() {
			@Override
			public void onSuccess(LocationsServiceResponse result) {
				showItems(getVisibleItems());
			}

			@Override
			public void onFailure(Throwable t) {
				reportActivityLoadError(new Exception(t));
			}
		});

		map.setOnCameraIdleListener(() -> onCameraIdle(map));
	}

	/**
	 * Clearing filterBounds means a footer tap after the map moved widens the new visible region,
	 * not an area widened earlier.
	 */
	private void onCameraIdle(GoogleMap map) {
		filterBounds = null;
		visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
		showItems(getVisibleItems());
	}

	private void reportActivityLoadError(Exception e) {
		Logger.logException(new OfflineResourcesException(true, "Error while loading locations data", this, e));
	}

	public final List<Item> getVisibleItems() {
		// Keyword filtering comes first and bounds filtering happens later in showItems; the query
		// is trimmed, so whitespace-only input lists all items.
		return hasSearchQuery() ? filter.filterByKeyword(getAllItems(), searchEditText.getText().toString().trim()) : getAllItems();
	}

	public ListView getListView() {
		return this.listView;
	}

	@Override
	public void onMyLocationClick(View view) {
		super.onMyLocationClick(view);
	}

	private void updateMyLocationOnMap(GoogleMap map) {
		if (map.isMyLocationEnabled()) {
			// getMyLocation can yield null; updateLocation then skips sorting but still passes the
			// null location on to the adapter.
			updateLocation(map.getMyLocation());
		}
	}

	/**
	 * Does nothing until updateItems has created an adapter; with a location, rows are reordered
	 * by distance from it before the redraw.
	 */
	public final void updateLocation(Location location) {
		if (adapter != null) {
			if (location != null) {
				adapter.sort(new DistanceComparator(location));
			}
			adapter.setCurrentLocation(location);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Used by ListView to add a cell/row when the user has applied and item-constraining filter.
	 */
	public final Button createFooterButton() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Button footerButton = (Button) inflater.inflate(R.layout.li_location_filter_button, listView, false);
		footerButton.setOnClickListener(view -> filterVisibleItems(view));
		return footerButton;
	}

	/**
	 * The first tap after a camera stop widens the visible region; later taps widen the previous
	 * filter area.
	 */
	private void filterVisibleItems(View view) {
		if (filterBounds == null) {
			filterBounds = expandBounds(visibleBounds);
		} else {
			filterBounds = expandBounds(filterBounds);
		}

		List<Item> allItems = getVisibleItems();
		List<Item> filteredItems = filter.filterInBounds(allItems, filterBounds);
		// keep expanding until more items fall inside the bounds
		while (visibleCount == filteredItems.size() && visibleCount != allItems.size()) {
			filterBounds = expandBounds(filterBounds);
			filteredItems = filter.filterInBounds(allItems, filterBounds);
		}
		visibleCount = filteredItems.size();
		// Stays true while some items remain outside, so the footer button remains available for a
		// further widening.
		filtered = allItems.size() != filteredItems.size();

		updateItems(filteredItems, filterBounds);
		fitBoundsToItems(filteredItems);
	}

	/**
	 * Moves each edge outward by half the span, doubling both spans around the same centre. For
	 * example, lat 46–48 / lng 8–10 becomes lat 45–49 / lng 7–11. The longitude span stops at
	 * the whole globe.
	 */
	public final LatLngBounds expandBounds(LatLngBounds bounds) {
		LatLng ne = bounds.northeast;
		LatLng sw = bounds.southwest;
		double dlat = (ne.latitude - sw.latitude) / 2;
		double lngSpan = ne.longitude - sw.longitude;
		if (lngSpan < 0) {
			// the bounds cross the antimeridian
			lngSpan += 360;
		}
		// For example, a 200-degree span would double to 400, so the whole globe is taken. The
		// east edge sits just below 180 because LatLng turns longitude 180 into -180, which would
		// make the east edge equal the west edge.
		if (lngSpan * 2 >= 360) {
			// doubling would wrap around the globe, so every longitude is taken
			return new LatLngBounds(new LatLng(sw.latitude - dlat, -180),
					new LatLng(ne.latitude + dlat, Math.nextAfter(180.0, 0)));
		}
		double dlng = lngSpan / 2;

		// LatLng wraps longitudes outside -180 to 180 and clamps latitudes to -90 to 90. For
		// example, an east edge of 175 plus 10 becomes -175, giving bounds that cross the
		// antimeridian.
		LatLng southwest = new LatLng(sw.latitude - dlat, sw.longitude - dlng);
		LatLng northeast = new LatLng(ne.latitude + dlat, ne.longitude + dlng);
		return new LatLngBounds(southwest, northeast);
	}

	/**
	 * Moves the map so that the given items are visible.
	 */
	public void fitBoundsToItems(List<Item> items) {
		// The camera stays put when getBoundsForItems yields null.
		LatLngBounds visibleItemsBoundsOnMap = getBoundsForItems(items);
		if (visibleItemsBoundsOnMap != null) {
			zoomToBounds(visibleItemsBoundsOnMap);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		// possible values: MAP | LIST
		String defaultView = ServiceLocator.getInstance().getConfig().getString("location.defaultView");
		String.format("defaultView was set to [%s]", defaultView);
		if ("MAP".equals(defaultView)) {
			new Handler().postDelayed(this::showMapView, 200L);
		} else if ("LIST".equals(defaultView)) {
			new Handler().postDelayed(this::showListView, 200L);
		} else {
			Logger.logException(this,
					new RuntimeException(String.format("The default view for the locations can be %s or %s, but the configuration was set to %s.",
							"MAP", "LIST", defaultView)), "");
		}

		mapButton = (TextView) findViewById(R.id.locationMapButton);
		mapButton.setText(getLocalizedString(R.string.locationMapButtonLabel));
		listButton = (TextView) findViewById(R.id.locationListButton);
		listButton.setText(getLocalizedString(R.string.locationListButtonLabel));
		// Starts with the map tab styled as selected.
		updateTabStyles(mapButton, listButton);

		listView = (ListView) findViewById(R.id.location_list);
		listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));

        // add the footer button at the end of the list view
        footerButton = createFooterButton();
        listView.addFooterView(footerButton);
        // A blank three-line row after the footer button, marked unimportant for accessibility so
        // screen readers skip it.
        TextView spacer = new TextView(this);
        spacer.setText("\n\n\n");
        spacer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        listView.addFooterView(spacer);


		searchEditText = (EditText) findViewById(R.id.location_search_keywords);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any tag set on the field suppresses refiltering for that text change.
				if (searchEditText.getTag() != null) {
					return;
				}

				String keyword = s.toString().trim();
				// Filters all items by keyword; showItems then also applies the visible bounds
				// before the list and map are updated.
				List<Item> filteredItems = filter.filterByKeyword(getAllItems(), keyword);
				showItems(filteredItems);
				fitBoundsToItems(filteredItems);
			}
		});

		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					// hide when the search field loses focus
					view.setVisibility(View.GONE);
				}
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				return LocationsActivity.this.onEditorAction(textView, actionId, keyEvent);
			}
		});


		((KeyboardDetectorRelativeLayout) findViewById(R.id.settings_page)).addListener(new KeyboardDetectorRelativeLayout.KeyboardListener() {

			@Override
			public void onKeyboardShown() {

			}

			@Override
			public void onKeyboardHidden() {
				// Once the keyboard closes, an empty field is hidden and a field with text stays
				// visible.
				updateSearchStateFromText();
			}
		});

	}

	private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Treats every listed IME action, and an Enter key-down, as the end of input. It returns
		// false so the event is not consumed and the default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_PREVIOUS
				|| actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_ACTION_NONE
				|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED
				|| keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			updateSearchStateFromText();
		}
		return false;
	}

	/**
	 * Open location detail page
	 */
	private void onItemClicked(AdapterView parent, View view, int position, long id) {
		// The clicked row's Item is passed to openLocationDetails.
		Item item = (Item) parent.getItemAtPosition(position);
		openLocationDetails(item);
	}


	public void onMapViewClicked(View view) {
		// Acts only while the list is not GONE; otherwise it returns without restyling the tabs.
		if (getListView().getVisibility() != View.GONE) {
			getListView().setVisibility(View.GONE);
			getMapView().setVisibility(View.VISIBLE);
		} else {
			return;
		}
		updateTabStyles(mapButton, listButton);
	}


	private void showMapView() {
		onMapViewClicked(mapButton);
	}


	private void showListView() {
		onListViewClicked(listButton);
	}

	public void onListViewClicked(View view) {
		// Returns at once when the list is already visible, so the tab styles are left as they
		// are.
		if (getListView().getVisibility() == View.VISIBLE) {
			return;
		} else {
			getListView().setVisibility(View.VISIBLE);
			getMapView().setVisibility(View.GONE);
		}
		updateTabStyles(listButton, mapButton);
	}

	public void updateItems(List<Item> allItems, LatLngBounds filteredArea) {
		boolean searchTextPresent = isSearchTextPresent();

		// the filter button is only shown for map-constrained results without search text
		if (filtered && !searchTextPresent) {
			footerButton.setVisibility(View.VISIBLE);
		} else {
			footerButton.setVisibility(View.GONE);
		}

		List<Item> itemsToShow = allItems;
		// Before the first camera stop there are no bounds, so every given item is listed.
		if (visibleBounds != null) {
			itemsToShow = filter.filterInBounds(allItems, filteredArea);
		}

		// Recorded here so the next footer tap compares against what is actually listed.
		visibleCount = itemsToShow.size();
		adapter = new LocationItemAdapter(LocationsActivity.this, itemsToShow.toArray(new Item[itemsToShow.size()]), R.layout.li_location_search);
		listView.setAdapter(adapter);
		// Each call builds a new adapter, so the user's location is applied again, which sorts the
		// new rows by distance when the location layer is on.
		getMapView().getMapAsync(map -> updateMyLocationOnMap(map));
	}

	@Override
	public void showItems(List<Item> allItems) {
		List<Item> itemsToShow = allItems;
	    if (visibleBounds !=null) {
            itemsToShow = filter.filterInBounds(allItems, visibleBounds);
        }
		// Must be set before updateItems, which reads it to decide on the footer button. For
		// example, 12 items with 4 in view give true, and the footer shows if there is no search
		// text.
		filtered = allItems.size() != itemsToShow.size();

		super.showItems(itemsToShow);
		updateItems(itemsToShow, visibleBounds);
	}

	public final void updateTabStyles(TextView selectedButton, TextView unselectedButton) {
		selectedButton.setBackgroundResource(R.drawable.l_switch_list_active_bg);
		selectedButton.setTextColor(getResources().getColor(R.color.text_white_standard));
		unselectedButton.setBackgroundResource(R.drawable.l_location_switch_map_bg);
		unselectedButton.setTextColor(getResources().getColor(R.color.color_main));
		// Marks each button's selected state for accessibility services, matching its new colours.
		AccessibilityTextHelper.setTabDescription(selectedButton, true);
		AccessibilityTextHelper.setTabDescription(unselectedButton, false);
		selectedButton.invalidate();
		unselectedButton.invalidate();
	}

	public void onSearchClick(View clickedView) {
		// A hidden field is opened; a visible one is hidden or kept with its text, depending on
		// whether it is empty.
		if (searchEditText.getVisibility() != View.VISIBLE) {
			setSearchState(SearchStateAction.show);
		} else {
			updateSearchStateFromText();
		}
	}

	public final void updateSearchStateFromText() {
		if (TextUtils.isEmpty(searchEditText.getText())) {
			setSearchState(SearchStateAction.hide);
		} else {
			setSearchState(SearchStateAction.collapse);
		}
	}


	/**
	 * Changes the visibility, focus and keyboard of the search field according to the given state.
	 *
	 * @param state the requested search state
	 */
	public final void setSearchState(SearchStateAction state) {
		if (state == SearchStateAction.show) {
			searchEditText.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			KeyboardUtils.showKeyboard(searchEditText);
		} else if (state == SearchStateAction.collapse) {
			KeyboardUtils.hideKeyboard(searchEditText);
		} else if (state == SearchStateAction.hide) {
			KeyboardUtils.hideKeyboard(searchEditText);
			searchEditText.clearFocus();
		}
	}

	public boolean hasSearchQuery() {
		// Trims the text, so whitespace-only input counts as no query.
		return !TextUtils.isEmpty(searchEditText.getText() != null ? searchEditText.getText().toString().trim() : null);
	}

	public final boolean isSearchTextPresent() {
		// Unlike hasSearchQuery, this does not trim, so whitespace-only text counts as present and
		// hides the footer button; it is false when the view is not found.
		EditText findText = (EditText) findViewById(R.id.location_search_keywords);
		return findText != null && !TextUtils.isEmpty(findText.getText());
	}

	public void onInfoClick(View v) {
		// intentionally empty
	}
}
