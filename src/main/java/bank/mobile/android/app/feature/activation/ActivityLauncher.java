package bank.mobile.android.app.feature.activation;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens of other apps (e.g. the device settings) from the flow screens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the intent if the device has an activity for it; otherwise nothing happens.
     */
    public static void start(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
