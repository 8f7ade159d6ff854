package app.location.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.albedor.android.mbanking.feature.services.location.model.Item;

import app.shared.mobile.base.services.core.ErrorReceiver;
import app.core.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Display a list of locations on a map with markers.
 */
public abstract class MarkerMapActivity extends LocationMapActivity implements GoogleMap.OnMarkerClickListener {
    /**
     * A marker is created for every item here. The filter and limit only decide which markers are
     * visible.
     */
    public List<Item> allItems = new ArrayList<>();
    /**
     * List of all locations visible on the map.
     */
    public List<Item> filteredItems = new ArrayList<>();
    /**
     * All markers added to the map, by item.
     */
    public final Map<Item, Marker> itemMarkers = new HashMap<>();
    /**
     * Grouped by coordinates to long/lat
     */
    public Map<String, List<Item>> itemsByCoordinates = new HashMap<>();
    /**
     * Reconfigures the map when the location resource was refreshed.
     */
    public final ResourceReceiver refreshReceiver = new ResourceReceiver();
    /**
     * Only reports failures for the location service's resource.
     */
    public final ErrorReceiver failureReceiver = new ErrorReceiver(this,
            ServiceLocator.getInstance().getRequests().getLocationService().getResourceName(), null);

    /**
     * Items with a marker already are skipped, so calling this again after a refresh adds only new
     * items. This relies on Item equals and hashCode as map keys.
     */
    private void addMarkers(List<Item> items, GoogleMap googleMap) {
        if (items != null && !items.isEmpty()) {
            for (Item item : items) {
                if (item != null && !itemMarkers.containsKey(item)) {
                    Marker marker = googleMap.addMarker(createMarkerOptions(item));
                    itemMarkers.put(item, marker);
                }
            }
        }
    }

    @Override
    public void setupMap(GoogleMap gmap) {
        super.setupMap(gmap);

        // Set after super.setupMap, which has already run onMapConfigured.
        gmap.setOnMarkerClickListener(this);
    }

    @Override
    public void onMapConfigured() {
        super.onMapConfigured();

        getMapView().getMapAsync(map -> {
            addMarkers(allItems, map);
            updateFilteredItems(filteredItems);
        });
    }

    public List<Item> getItems() {
        return allItems;
    }

    public abstract MarkerOptions createMarkerOptions(Item item);

    /**
     * Returns the item belonging to the given marker, or null if there is none.
     */
    public Item findItemByMarker(Marker marker) {
        // Linear scan over all markers. If several entries share the marker, the last match is
        // returned.
        Item item = null;
        for (Map.Entry<Item, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(marker)) {
                item = entry.getKey();
            }
        }
        return item;
    }

    /**
     * @return List of the locations that match the current filter options.
     */
    public List<Item> getFilteredItems() {
        return filteredItems;
    }

    /**
     * Returns the list of items with the same coordinates as the given {@code Item}, creating an empty one if there is
     * none yet.
     *
     * @param item to search for items with same coordinates
     */
    public final List<Item> getItemsAtSameLocation(Item item) {
        // Only the first item to create a group is marked visible. Items added later keep their
        // own flag; groupByLocation hides the others when one of them is visible.
        String key = coordinatesKey(item);
        if (!itemsByCoordinates.containsKey(key)) {
            itemsByCoordinates.put(key, new ArrayList<>());
            item.setVisible(true);
        }
        return itemsByCoordinates.get(key);
    }

    public final String coordinatesKey(Item item) {
        // Items group only when both coordinate strings match exactly, e.g. latitude 47.37 and
        // longitude 8.54 give the key "47.37, 8.54".
        return String.format("%s, %s", item.getLocationDetails().getGeo().getLatitude(), item.getLocationDetails().getGeo().getLongitude());
    }

    /**
     * Asynchronous version of {@link #addMarkers(List, GoogleMap)}. The visibility of the filtered
     * items is applied again once the markers are added.
     *
     * @param items locations to add markers for
     */
    public void addMarkersAsync(final List<Item> items) {
        getMapView().getMapAsync(map -> {
            addMarkers(items, map);
            applyVisibility(filteredItems);
        });
    }

    public Map<Item, Marker> getItemMarkers() {
        return itemMarkers;
    }

    /**
     * Groups all {@link Item}s by their geo-location.
     * If there are multiple items with same coordinates they are stored in a list.
     */
    public final void groupByLocation() {
        // Rebuilt from scratch, so the groups reflect only the current filteredItems.
        itemsByCoordinates = new HashMap<>();
        for (Item item : getFilteredItems()) {
            List<Item> itemsAtSameLocation = getItemsAtSameLocation(item);
            // Items with the same title and type at one coordinate are listed once, so cycling
            // does not show duplicates.
            if (!containsSameItem(item, itemsAtSameLocation)) {
                if (item.isVisible()) {
                    for (Item other : itemsAtSameLocation) {
                        other.setVisible(false);
                    }
                }
                itemsAtSameLocation.add(item);
            }
        }
    }

    /**
     * Compares only title and type of item.
     */
    public final boolean containsSameItem(Item item, List<Item> itemsWithTheSameCoordinates) {
        boolean contains = false;
        for (Item itemToCheck : itemsWithTheSameCoordinates) {
            if (itemToCheck.getTitle().equals(item.getTitle()) &&
                    itemToCheck.getLocationDetails().getType().equals(item.getLocationDetails().getType())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();
        // The "not refreshed" action is registered too, but ResourceReceiver ignores it.
        // Registering here is paired with unregistering in onActivityPaused.
        IntentFilter filter = new IntentFilter("broadcast.resource.refreshed");
        filter.addAction("broadcast.resource.not.refreshed");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        IntentFilter failureFilter = new IntentFilter("broadcast.resource.failure");
        LocalBroadcastManager.getInstance(this).registerReceiver(failureReceiver, failureFilter);
    }

    /**
     * Limit number of locations that are shown based on <code>location.maxNumberOfLocations</code> config value.
     */
    public List<Item> limitItems(List<Item> itemsToLimit) {
        // The config key is required; getInt throws ConfigException if it is missing.
        int maxNumberOfItems = ServiceLocator.getInstance().getConfig().getInt("location.maxNumberOfLocations");
        // With a maximum of 50 and 120 items, the first 50 are kept. subList returns a view of the
        // given list, not a copy.
        return itemsToLimit.size() > maxNumberOfItems? itemsToLimit.subList(0, maxNumberOfItems) : itemsToLimit;
    }

    @Override
    public void onContentCreated() {
        super.onContentCreated();
        // Runs after super, so mapView and locationSource already exist.
        loadItems();
    }

    public final void showNextInfoWindow(Item markerItem) {
        final List<Item> items = getItemsAtSameLocation(markerItem);
        // A lone item has nothing to cycle through, so the default info window is shown.
        if (items.size() == 1) {
            return;
        }
        // Markers at one coordinate overlap. Each click hides the current one and shows the next,
        // and its info window opens.
        int currentIndex = items.indexOf(markerItem);
        Item visibleItem = items.get(currentIndex);
        Marker visibleMarker = getItemMarkers().get(visibleItem);
        Item nextItem = items.get(nextIndex(items, currentIndex));
        Marker nextMarker = getItemMarkers().get(nextItem);
        swapVisibility(visibleItem, visibleMarker, nextItem, nextMarker);

        nextMarker.showInfoWindow();
    }

    /**
     * Returns next index to show item.
     * If the marker with the highest index was last shown, next marker in this case is the marker with
     * index 0, so all the markers will be shown from beginning.
     *
     * @param items        - list of items
     * @param currentIndex the current visible item
     * @return index
     */
    public final int nextIndex(List<Item> items, int currentIndex) {
        int nextIndex;
        // With 3 items, 0 goes to 1, 1 goes to 2 and 2 wraps to 0.
        if (currentIndex + 1 == items.size()) {
            nextIndex = 0;
        } else {
            nextIndex = currentIndex + 1;
        }
        return nextIndex;
    }

    /**
     * This method sets the {@link #filteredItems} and also controls each markers visibility based on the given {@code items}.
     *
     * @param items locations to show
     */
    public void updateFilteredItems(List<Item> items) {
        filteredItems = items;
        applyVisibility(filteredItems);
    }

    /**
     * This method controls each markers visibility.
     * A marker is only visible when one of the {@code items} corresponds to the current marker.
     *
     * @param newItems items to show
     */
    public void applyVisibility(List<Item> newItems) {
        // Regrouped before every visibility change so the groups and item flags match the new
        // filteredItems.
        groupByLocation();

        List<Item> itemsLimited = limitItems(newItems);
        for (Map.Entry<Item, Marker> entry : itemMarkers.entrySet()) {
            boolean visible = itemsLimited.contains(entry.getKey());
            Marker marker = entry.getValue();
            if (entry.getKey() != null) {
                // A marker shows only if its item is within the limit and its own visible flag is
                // set. That flag picks the single item shown per coordinate.
                visible = visible && entry.getKey().isVisible();
            }
            marker.setVisible(visible);
        }
    }

    /**
     * Swap visibility of two markers. This way only the marker with the related item is visible.
     *
     * @param visibleItem current visible item
     * @param visibleMarker The marker of currently visible item
     * @param nextItem The item for which marker need to be visible
     * @param nextMarker The marker of the new item
     */
    public final void swapVisibility(Item visibleItem, Marker visibleMarker, Item nextItem, Marker nextMarker) {
        // Item flags are kept in step with the markers so the next applyVisibility keeps the same
        // choice visible.
        visibleItem.setVisible(false);
        visibleMarker.setVisible(false);
        nextItem.setVisible(true);
        nextMarker.setVisible(true);
    }

    /**
     * Loads the items that will be displayed on the map.
     */
    public abstract void loadItems();

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(failureReceiver);
    }

    /**
     * @return true if the click was handled and no more listeners
     * should be called. Otherwise, return false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Retrieve the data from the marker.
        for (Map.Entry<Item, Marker> cursor : getItemMarkers().entrySet()) {
            if (cursor.getValue().equals(marker)) {
                showNextInfoWindow(cursor.getKey());
            }
        }
        // For a lone marker, returning false lets the map run its default click behavior: the
        // camera moves to the marker and its info window opens. A marker hidden by cycling
        // returns true, so the next marker's info window stays open.
        return !marker.isVisible();
    }

    /**
     * Broadcast receiver to react on refreshed data.
     */
    public class ResourceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a refresh of the location service's resource re-runs onMapConfigured. That adds
            // markers for new items and reapplies the current filter.
            if (intent.getAction().equals("broadcast.resource.refreshed") &&
                    Objects.equals(intent.getStringExtra("broadcast.refreshed.name"),
                            ServiceLocator.getInstance().getRequests().getLocationService().getResourceName())) {
                onMapConfigured();
            }
        }
    }
}
