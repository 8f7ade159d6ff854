package app.banking.mobile.common.analytics.events;

import android.util.Log;
import android.view.View;

/**
 * Records the clicks of the payment screens. The app sends no analytics, so they are logged.
 */
public final class ClickTracker {

    private static final String TAG = "ClickTracker";

    private ClickTracker() {
    }

    public static void trackClick(View view) {
        Log.d(TAG, "click on view " + view.getId());
    }
}
