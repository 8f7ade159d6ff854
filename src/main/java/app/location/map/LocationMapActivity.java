/*
 * Abstract base screen that hosts a Google map, follows the device location and keeps camera
 * position, zoom and map type in static fields shared by every instance in the process.
 * onContentCreated fills zoom and center from config, creates the LocationProvider and calls
 * initLocation; once permission exists, getMapAsync hands the map to enableLocationLayer, which
 * runs setupMap and wires the provider into the map. Fixes reach onLocationChanged through
 * locationListener but move the camera only after onMyLocationClick sets waitingForInitialZoom.
 * Pausing saves the camera into the statics and deactivates the provider, and resuming
 * reconfigures the map from them.
 */
package app.location.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.typesafe.config.ConfigException;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.logging.Logger;
import app.config.FingerprintSupport;
import app.core.ServiceLocator;
import app.mobile.android.banking.ui.screens.common.BaseActivity;
import location.search.LocationProvider;

import java.util.List;

public abstract class LocationMapActivity extends BaseActivity {

    public static final String TAG = LocationMapActivity.class.getSimpleName();
    /**
     * Fallback map center if no head office coordinates are configured.
     */
    public static final LatLng DEFAULT_CENTER = new LatLng(46.800000, 8.240000);
    /**
     * Stores last zoom for location map activity.
     */
    public static Float savedZoom;
    /**
     * Stores last location for location map activity.
     */
    public static LatLng savedCenter = null;
    /**
     * Written by saveCameraState on pause and applied by setupMap, so a new instance opens with
     * the last chosen map type.
     */
    public static int savedMapType = GoogleMap.MAP_TYPE_NORMAL;

    /**
     * Config is read only while this is null, so after the first successful load or fallback every
     * later instance reuses the same point.
     */
    public static LatLng headOfficeLocation = null;
    public GoogleMap map;

    public MapView mapView;

    public LocationProvider locationSource;

    /**
     * Set by onMyLocationClick and cleared once a fix within 10 meters arrives; while false,
     * location updates never move the camera.
     */
    public boolean waitingForInitialZoom = false;

    /**
     * Limits the permission prompt to once per instance, so a denial is not re-prompted on each
     * resume.
     */
    public boolean permissionRequested = false;

    /**
     * setupMap runs first so the map field and UI settings are in place before the location layer
     * turns on.
     */
    private void enableLocationLayer(GoogleMap googleMap) {
        setupMap(googleMap);
        googleMap.setLocationSource(locationSource);
        locationSource.activate(this.locationListener);
        googleMap.setMyLocationEnabled(true);
    }

    public final void initLocation() {
        if (!FingerprintSupport.hasLocationPermission(this)) {
            if (!permissionRequested) {
                FingerprintSupport.requestPermissions(this);
                permissionRequested = true;
            }
        } else {
            // Each resume reaches this line, so setupMap runs again and the camera jumps back to
            // the saved position.
            getMapView().getMapAsync(this::enableLocationLayer);
        }
    }

    public void animateCamera(CameraUpdate update) {
        // The map is null until setupMap has run; camera updates requested before that are
        // dropped.
        if (map != null) {
            map.animateCamera(update, null);
        }

    }

    public CameraUpdate buildCameraUpdate(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Centers on the fix at a fixed zoom of 15, regardless of the zoom the user had.
        return CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
    }

    public final void loadHeadOfficeCoordinates() {
        if (headOfficeLocation == null) {
            try {
                List<Double> coordinatesList;
                // Typesafe Config throws ConfigException when the path is missing or not a list of
                // numbers, which is logged below.
                coordinatesList = ServiceLocator.getInstance().getConfig().getDoubleList("location.headOfficeCoordinates");

                // Index 0 is taken as latitude and 1 as longitude; extra values are ignored and a
                // shorter list leaves the field null.
                if (coordinatesList.size() >= 2) {
                    headOfficeLocation = new LatLng(coordinatesList.get(0), coordinatesList.get(1));
                }
            } catch (ConfigException ce) {
                Logger.warn(TAG, "headOfficeCoordinates not found in config", ce);
            }
        }

        // Covers a missing key, a wrong type and a list with fewer than two values.
        if (headOfficeLocation == null) {
            headOfficeLocation = DEFAULT_CENTER;
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Check whether the gps is enabled in the android system or not
     *
     * @return true if gps is enabled and can be used
     */
    public boolean isLocationEnabled() {
        final String locationProvidersAllowed = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // The setting is a comma-separated list of allowed providers, so null or empty means no
        // provider is on.
        return locationProvidersAllowed != null && locationProvidersAllowed.length() > 0;
    }

    /**
     * Moves the camera that the map displays the area with all listed locations in it.
     */
    public void zoomToBounds(LatLngBounds bounds) {
        try {
            int padding = 80; // offset from edges of the map in pixels

            animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        } catch (IllegalStateException e) {
            // The exception is only logged and the camera stays where it was.
            Logger.warn(TAG, "Google Maps API internal bug detected", e);
        }
    }

    /**
     * One listener instance, bound to this activity, is given to the provider both when
     * constructed and on every activate.
     */
    public final LocationSource.OnLocationChangedListener locationListener = this::onLocationChanged;

    public void onLocationChanged(Location location) {
        if (this.waitingForInitialZoom) {
            if (location != null) {
                CameraUpdate cameraUpdate = buildCameraUpdate(location);
                if (cameraUpdate != null) {
                    animateCamera(cameraUpdate);
                }
                // stop searching once the location is accurate enough (in meters)
                if (location.getAccuracy() <= 10.0f) {
                    // Example: a fix with 25 m accuracy moves the camera but keeps updates
                    // running; a later 8 m fix stops them and ends the zoom.
                    locationSource.deactivate();
                    waitingForInitialZoom = false;
                }
            }
        }
    }

    public void saveCameraState() {
        if (map != null) {
            // Zoom and target are both taken from the current camera position, which setupMap
            // restores together.
            savedZoom = map.getCameraPosition().zoom;
            savedCenter = map.getCameraPosition().target;
            savedMapType = map.getMapType();
        }
    }

    public void setupMap(final GoogleMap gmap) {
        map = gmap;
        try {
            MapsInitializer.initialize(this);
        } catch (RuntimeException e) {
            // Failure is logged and setup continues with the map already delivered.
            Logger.error(TAG, "Error initializing google play services", e);
        }
        UiSettings settings = map.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScrollGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(true);
        map.setMapType(savedMapType);

        // Restore the last camera position
        if (savedCenter != null) {
            // Example: first start without location.mapZoom gives zoom 13 over the head office
            // point.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedCenter, savedZoom));
        }
        // Hook runs last, after UI settings, map type and camera are applied.
        onMapConfigured();
    }

    /**
     * Allows classes to configure the map after it has been initialized
     */
    public void onMapConfigured() {
        // do nothing by default
    }

    /**
     * Shows error message in a modal window.
     */
    public void showLocationDisabledDialog() {
        try {
            new AlertDialog.Builder(this)
                    // set the dialog message
                    .setMessage(getString(StringIds.locationDisabledMessage))
                    // allow the user to go to settings
                    .setPositiveButton(getString(StringIds.locationSettings), (dialog, which) -> openLocationSettings(dialog, which))
                    // add cancel button which closes the dialog
                    .setNegativeButton(getString(StringIds.cancel), (dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            // Building or showing the dialog fails once the activity is finishing, so the error is
            // logged instead.
            Logger.error(TAG, "Can not show error message, screen already gone.", e);
        }
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();
        // The map view is resumed before initLocation requests the map again.
        mapView.onResume();
        initLocation();
    }

    @Override
    public void onContentCreated() {
        super.onContentCreated();
        mapView = findViewById(ViewIds.mapView);
        // No bundle is passed, so camera state comes only from the static fields.
        mapView.onCreate(null);

        // Only the first instance in the process reads config; later ones keep the zoom saved on
        // pause. Example: location.mapZoom = 12.5 gives 12.5f.
        if (savedZoom == null) {
            if (ServiceLocator.getInstance().getConfig().hasPath("location.mapZoom")) {
                savedZoom = ServiceLocator.getInstance().getConfig().getNumber("location.mapZoom").floatValue();
            } else {
                savedZoom = 13.0f;
            }

        }
        // Must run before the fallback below so savedCenter gets the head office or default point.
        loadHeadOfficeCoordinates();

        if (savedCenter == null) {
            savedCenter = headOfficeLocation;
        }

        // Created before initLocation because enableLocationLayer activates it.
        locationSource = new LocationProvider(this, locationListener);
        initLocation();
    }

    @Override
    public int getLayoutResId() {
        return DrawableIds.locationMapLayout;
    }

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();
        mapView.onPause();
        // The camera is saved while the map is still held, then updates stop until the next
        // activation.
        saveCameraState();
        locationSource.deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onMyLocationClick(View v) {
        // Set before activation so the first fix that arrives zooms the camera.
        this.waitingForInitialZoom = true;
        locationSource.activate(locationListener);
        // The provider is activated even when location is off; the dialog only offers the system
        // settings.
        if (!isLocationEnabled()) {
            showLocationDisabledDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (FingerprintSupport.isPermissionGranted(requestCode, permissions, grantResults)) {
            // Retried on grant; permissionRequested stays true, so a later denial is not prompted
            // again.
            initLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    /**
     * Opens the system location settings.
     *
     * @param dialog  dialog
     * @param which   which
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        // This action string opens the system location settings screen.
        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
