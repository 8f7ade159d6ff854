package app.config;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import lib.common.storage.prefs.PreferencesStore;

import java.io.File;

/**
 * What the app knows about the security of the device: whether it is locked by a PIN, pattern or
 * password, whether it is rooted or an emulator, and whether this app was activated on it.
 */
public class DeviceSecurity {

    private static final String DEVICE_ACTIVATED = "deviceActivated";

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static boolean isDeviceSecured(final Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /**
     * Notes that the app was activated on this device.
     */
    public static void markActivated(final Context context) {
        new PreferencesStore().putBoolean(DEVICE_ACTIVATED, true);
    }

    /**
     * Forgets the activation of this device.
     */
    public static void clear(final Context context) {
        new PreferencesStore().putBoolean(DEVICE_ACTIVATED, false);
    }

    public boolean isRootPresent() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public boolean isEmulatorPresent() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
