/*
 * Derives a device identifier by hashing the platform Android ID joined with the manufacturer
 * name's hash code, then Base64-encoding the digest, and caches the result in a static field.
 */
package app.config;

import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import app.core.ServiceLocator;
import crypto.password.Hasher;

import java.nio.charset.StandardCharsets;

public final class DeviceIdProvider {

    /**
     * Cache for getDeviceId; any non-null value stored here is returned as is.
     */
    public static String deviceId;

    public static String getDeviceId() {
        if (deviceId == null) {
            final String androidId = Settings.Secure.getString(
                    ServiceLocator.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            // A null Android ID becomes empty, so the hashed input is then only the decimal digits
            // of the manufacturer hash code.
            final String deviceId = ((androidId == null) ? "" : androidId) + Build.MANUFACTURER.hashCode();
            DeviceIdProvider.deviceId = Base64.encodeToString(
                    Hasher.hash(deviceId.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP
            );
        }
        return deviceId;
    }

}
