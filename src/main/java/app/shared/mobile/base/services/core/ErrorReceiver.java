package app.shared.mobile.base.services.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.DialogHelper;

/**
 * Receives "broadcast.resource.failure" and tells the user when the failed resource is the one
 * this screen shows.
 */
public class ErrorReceiver extends BroadcastReceiver {

	private final Activity activity;
	private final String resourceName;
	private final String message;

	/**
	 * @param activity     the screen that shows the message
	 * @param resourceName the resource whose failures are reported
	 * @param message      the message shown, or null for the failure's own message
	 */
	public ErrorReceiver(Activity activity, String resourceName, String message) {
		this.activity = activity;
		this.resourceName = resourceName;
		this.message = message;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (resourceName != null && resourceName.equals(intent.getStringExtra("broadcast.refreshed.name"))) {
			String text = message != null ? message : intent.getStringExtra("error");
			if (text != null && !activity.isFinishing()) {
				DialogHelper.showMessage(activity, text);
			}
		}
	}
}
