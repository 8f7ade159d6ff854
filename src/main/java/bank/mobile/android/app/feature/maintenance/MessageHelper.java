/*
 * Stores a list of maintenance messages as one JSON string under a single preference key, and can
 * remove it again. Both writes go to the default shared preferences, which are reached through the
 * service locator.
 */
package bank.mobile.android.app.feature.maintenance;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel;
import com.google.gson.Gson;

import java.util.List;

import app.core.ServiceLocator;

/**
 * Keeps the last loaded maintenance messages in the preferences.
 */
public class MessageHelper {
    private static final String MAINTENANCE_MESSAGES = "maintenanceMessages";

    public void save(List<MaintenanceMessageModel> messages) {
        // Gson turns the whole list into one string, so each save replaces the earlier list.
        // apply() writes in the background and does not block the caller.
        getPreferences().edit().putString(MAINTENANCE_MESSAGES, new Gson().toJson(messages)).apply();
    }

    public void clear() {
        getPreferences().edit().remove(MAINTENANCE_MESSAGES).apply();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getInstance());
    }
}
