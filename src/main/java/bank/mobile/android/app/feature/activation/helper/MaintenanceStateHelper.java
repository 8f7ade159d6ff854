/*
 * Tracks whether the maintenance notice has been shown for the installed app version by storing
 * that version code in the default shared preferences. A different stored code means the notice is
 * due again.
 */
package bank.mobile.android.app.feature.activation.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * The maintenance notice of the welcome screen is shown once per app version.
 */
public final class MaintenanceStateHelper {
    private static final String NOTIFICATION_SHOWN_VERSION = "maintenanceNotificationShownVersion";

    private MaintenanceStateHelper() {
    }

    public static boolean shouldShowNotification(Context context) {
        // Example: with 41 stored and version 42 installed, the result is true. -1 is the default
        // when nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(NOTIFICATION_SHOWN_VERSION, -1) != getVersionCode(context);
    }

    public static void setNotificationShown(Context context) {
        // After this call the check above is false until the version code changes; apply writes
        // the value asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(NOTIFICATION_SHOWN_VERSION, getVersionCode(context)).apply();
    }

    private static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version code counts as 0.
            return 0;
        }
    }
}
