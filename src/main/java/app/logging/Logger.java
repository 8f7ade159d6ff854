package app.logging;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.R;
import app.config.DialogHelper;

/**
 * The app's log. Exceptions are logged with the screen or context they happened in.
 */
public final class Logger {

    private static final String TAG = "mbanking";

    private Logger() {
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Tells the user that the request failed for want of a connection, then runs the follow-up.
     */
    public static void handleFailure(Activity activity, Runnable followUp) {
        Log.w(TAG, "Request failed without a connection (" + activity.getClass().getSimpleName() + ")");
        DialogHelper.showMessageThen(activity, activity.getString(R.string.no_connection_message), followUp);
    }

    public static void logException(Context context, Throwable throwable, String message) {
        Log.e(TAG, message + " (" + (context == null ? "no context" : context.getClass().getSimpleName()) + ")", throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
