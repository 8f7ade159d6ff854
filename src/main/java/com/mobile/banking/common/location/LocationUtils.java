package com.mobile.banking.common.location;

import android.location.Location;

/**
 * Helpers for location fixes.
 */
public final class LocationUtils {

	private static final int TWO_MINUTES = 1000 * 60 * 2;

	private LocationUtils() {
	}

	/**
	 * Determines whether one location fix is better than the current best one: a newer fix wins
	 * unless it is much less accurate.
	 *
	 * @param location            the new fix
	 * @param currentBestLocation the current best fix, or null
	 * @return true if the new fix should replace the current best one
	 */
	public static boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
			return true;
		}

		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}

		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		}
		return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
	}

	private static boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
