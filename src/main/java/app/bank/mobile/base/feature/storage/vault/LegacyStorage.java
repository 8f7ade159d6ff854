package app.bank.mobile.base.feature.storage.vault;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage of earlier app versions, a shared preferences file; its entries move into the file
 * storage (see app.config.StorageMigration).
 */
public class LegacyStorage {
    private static final String PREFERENCES_NAME = "vault";

    private final SharedPreferences preferences;

    public LegacyStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Map<String, Object> readAll() {
        return new HashMap<>(preferences.getAll());
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
