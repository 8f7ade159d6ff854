package app.mobile.client.core.features.actions.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts the action of an action row.
 */
public final class ActionHelper {

	private ActionHelper() {
	}

	public static void launch(Activity activity, Intent action) {
		try {
			activity.startActivity(action);
		} catch (ActivityNotFoundException e) {
			// No installed app handles this action.
		}
	}
}
