package app.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.R;
import app.core.ServiceLocator;

/**
 * Checks and requests the app's runtime permissions, and tells what the device offers
 * (fingerprint reader, notifications).
 */
public final class FingerprintSupport {

    /**
     * Request code of the permission requests made here.
     */
    public static final int PERMISSION_REQUEST_CODE = 4711;

    private FingerprintSupport() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    /**
     * @return true if the result answers a request made here and every permission was granted
     */
    public static boolean isPermissionGranted(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Requests the location permission that the map needs.
     */
    public static void requestPermissions(Activity activity) {
        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * @return the intent that opens the system settings of the given app
     */
    public static Intent getAppSettingsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    /**
     * @return the intent that shows the device's home screen
     */
    public static Intent getHomeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * @return true if the device has a fingerprint reader with at least one enrolled finger
     */
    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * @return false on a rooted device, where the app does not run
     */
    public static boolean isSupported(Context context) {
        return !ServiceLocator.getInstance().getDeviceSecurity().isRootPresent();
    }

    /**
     * Tells the user that the device is not supported.
     *
     * @param finishActivity the activity is finished when the message is closed
     */
    public static void showWarning(Activity activity, boolean finishActivity) {
        DialogHelper.showMessageThen(activity, activity.getString(R.string.device_not_supported), finishActivity ? activity::finish : null);
    }

    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA);
    }

    /**
     * @return true if the app holds the permissions that the scanning screens can not work without
     */
    public static boolean hasRequiredPermissions(Activity activity) {
        return hasCameraPermission(activity);
    }

    public static void requestRequiredPermissions(Activity activity) {
        requestPermission(activity, Manifest.permission.CAMERA);
    }
}
