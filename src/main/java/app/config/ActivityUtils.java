package app.config;

import android.app.Activity;

/**
 * Utils for activity management.
 */
public class ActivityUtils {

    /**
     * Returns true if the given Activity is alive, false otherwise.
     *
     * @param activity The Activity to be checked.
     * @return True if the Activity is not null and not finishing, false otherwise.
     */
    public static boolean isActivityAlive(Activity activity) {
        // Only null and isFinishing are checked here, not isDestroyed.
        return activity != null && !activity.isFinishing();
    }
}
