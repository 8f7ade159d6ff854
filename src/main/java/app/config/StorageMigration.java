package app.config;

import android.util.Log;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;

import app.core.ServiceLocator;
import app.bank.mobile.base.feature.storage.vault.LegacyStorage;
import app.core.storage.FileStorage;

import java.util.Map;
import java.util.Set;

/**
 * Moves entries from the legacy storage into the secure storage, at most once, and empties the
 * legacy storage afterwards.
 */
public final class StorageMigration {

    public static void clearOldStorage(LegacyStorage sharedPrefsVault) throws ObjectStorageException {
        sharedPrefsVault.clear();
    }

    public static void createNewBase() {
        Log.e("BasicUtils", "Create new base...");
        migrateStorage(
                ServiceLocator.getInstance().getLegacyStorage(),
                ServiceLocator.getInstance().getFileStorage()
        );
    }

    /**
     * Acts only when the legacy storage has entries. If secure storage is null or empty, entries
     * are copied and legacy is cleared. If both hold data, only keys missing from secure storage
     * are copied before legacy is cleared, so secure storage's values win. Storage errors are
     * logged and swallowed.
     */
    public static void migrateStorage(final LegacyStorage oldStorage, final FileStorage secureStorage) {

        try {
            Map<String, Object> newStorageDataMap = secureStorage.readAll();
            Map<String, Object> oldStorageDataMap = oldStorage.readAll();

            if ((newStorageDataMap == null || newStorageDataMap.isEmpty())
                    && (oldStorageDataMap != null && !oldStorageDataMap.isEmpty()))  {
                //migrate
                copyEntries(secureStorage, oldStorageDataMap);
                // Runs only after every write succeeded. A failed write throws before this line,
                // so the legacy data stays for a later run.
                clearOldStorage(oldStorage);
            } else if ((oldStorageDataMap != null && !oldStorageDataMap.isEmpty())
                    && (newStorageDataMap != null && !newStorageDataMap.isEmpty()))  {
                //copy keys missing from secure storage, then clear old base
                for (Map.Entry<String, Object> entry : oldStorageDataMap.entrySet()) {
                    if (!newStorageDataMap.containsKey(entry.getKey())) {
                        secureStorage.save(entry.getKey(), entry.getValue());
                    }
                }
                clearOldStorage(oldStorage);
            }

        } catch (ObjectStorageException e) {
            Log.e("BasicUtils", "An error occurred.");
            e.printStackTrace();
        }

    }

    public static void copyEntries(
            final FileStorage newStorage,
            final Map<String, Object> oldStorageDataMap
    ) throws ObjectStorageException {

        // A null or empty map writes nothing.
        if (oldStorageDataMap == null || oldStorageDataMap.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, Object>> entrySet = oldStorageDataMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            newStorage.save(entry.getKey(), entry.getValue());
        }
    }
}
