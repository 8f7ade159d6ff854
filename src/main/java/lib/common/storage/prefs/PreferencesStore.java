/*
 * Boolean get and put on the default shared preferences of the ServiceLocator instance.
 */
package lib.common.storage.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.ServiceLocator;

/**
 * Values the app keeps between starts, in the app's default shared preferences.
 */
public class PreferencesStore {

    /**
     * Looked up when the store is built, so the ServiceLocator instance must exist by then.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getInstance());

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(final String key, final boolean value) {
        // apply changes the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
