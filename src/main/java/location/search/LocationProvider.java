package location.search;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.LocationSource;

import app.config.FingerprintSupport;
import app.logging.Logger;
import com.mobile.banking.common.location.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to provide the location for a google maps location source. The google maps app uses the
 * {@link LocationSource} interface to manage the location set on the map. This class adapts the
 * Android LocationManager to the LocationSource interface and forwards the updates to all
 * registered {@link OnLocationChangedListener}s.
 *
 */
public class LocationProvider implements LocationSource {

  public static final String TAG = "b";
  public final Context context;
  public final ProviderListener listener = new ProviderListener();
  /**
   * Duplicates are skipped when adding, so each listener receives an update once.
   */
  public List<OnLocationChangedListener> listeners = new
      ArrayList<LocationSource.OnLocationChangedListener>();
  public LocationManager locationManager;
  public Location lastLocation;

  /**
   * Constructs a LocationProvider for the given activity.
   *
   * @param context  The Activity context.
   * @param listener The listener that needs to receive the location updates from this provider.
   */
  public LocationProvider(final Context context, final OnLocationChangedListener listener) {
    this.context = context;
    // A listener given here receives fixes as soon as activate runs, even if activate is passed
    // null.
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  public void activate(OnLocationChangedListener listener) {
    // request location updates
    if (FingerprintSupport.hasLocationPermission(context)) {
      if (listener != null && !listeners.contains(listener)) {
        listeners.add(listener);
      }
      // The manager is fetched once and reused. If the lookup fails, the error is logged and the
      // field stays null, so the rest is skipped.
      if (locationManager == null) {
        try {
          locationManager = (LocationManager) context
              .getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
          Logger.error(TAG, "Error initializing the location manager", e);
        }
      }
      if (locationManager != null) {
        // Immediately set the last cached best location
        // delivered by network provider.

        final Location lastNetworkLocation = lastNetworkLocation();

        // Pushes the cached network fix through the same filter as live updates, so listeners get
        // a position immediately. A null fix is ignored there.
        this.listener.onLocationChanged(lastNetworkLocation);
        // Updates come at most every 6000 ms (6 s) and only after 10 m of movement. The enabled
        // flag returned is ignored.
        requestUpdates(LocationManager.NETWORK_PROVIDER, 6000, 10);
      }
    }
  }

  public final Location lastNetworkLocation() {
    final Location lastNetworkLocation;
    // getLastKnownLocation needs the runtime permission, so null is returned instead when it is
    // not granted.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      lastNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    } else {
      // ignore if not granted
      lastNetworkLocation = null;
    }
    return lastNetworkLocation;
  }

  @Override
  public void deactivate() {
    // Listeners and lastLocation are kept, so after a later activate only fixes better than the
    // last forwarded one get through.
    if (locationManager != null) {
      locationManager.removeUpdates(listener);
    }
  }

  /**
   * Returns whether the provider is enabled, even when missing permission means no updates were
   * registered. An exception from isProviderEnabled counts as disabled.
   */
  public final boolean requestUpdates(final String locationProvider, final int timeInMillis,
                                 final int minimumDistance) {
    boolean isLocationEnabled;
    try {
      isLocationEnabled = locationManager.isProviderEnabled(locationProvider);
    } catch (Exception e) {
      Logger.error(TAG, "Location provider not enabled", e);
      isLocationEnabled = false;
    }

    if (isLocationEnabled) {
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
        // request updates only if permissions granted
        locationManager.requestLocationUpdates(locationProvider, timeInMillis, minimumDistance,
            listener);
      }
    }
    return isLocationEnabled;
  }

  /**
   * Forwards better locations to all registered listeners.
   */
  public class ProviderListener implements LocationListener {


    public ProviderListener() {
    }

    @Override
    public void onLocationChanged(final Location location) {
      if(location == null) return;
      // lastLocation belongs to the outer provider and persists across activations; only fixes
      // that LocationUtils.isBetterLocation accepts are forwarded.
      if(LocationUtils.isBetterLocation(location, lastLocation)) {
        lastLocation = location;
        {
          for (OnLocationChangedListener onLocationChangedListener : listeners) {
            onLocationChangedListener.onLocationChanged(location);
          }
        }
      }

    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

  }
}
