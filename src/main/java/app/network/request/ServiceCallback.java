package app.network.request;

import android.app.Activity;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Callback of a request made for a screen: gets the result, or the failure with its message.
 */
public abstract class ServiceCallback<T> implements FutureCallback<T> {

    private static final String LOG_TAG = "ServiceCallback";

    private final Activity activity;

    public ServiceCallback(final Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        onFailure(throwable, throwable.getMessage());
    }

    public void onFailure(final Throwable throwable, final String message) {
        Log.e(LOG_TAG, "Request failed: " + message, throwable);
    }
}
