/*
 * Stores Java-serialized objects as files in an objects folder under the app's files directory,
 * each name being the file name. Saving overwrites, load returns null for a missing file, delete
 * ignores a missing file, and readAll loads every file in the folder by its name; I/O and class
 * errors are wrapped in ObjectStorageException.
 */
package app.core.storage;

import android.content.Context;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps serializable objects as files in the app's private storage, one file per name.
 */
public class FileStorage {

    private final File directory;

    public FileStorage(final Context context) {
        directory = new File(context.getFilesDir(), "objects");
    }

    public void save(final String name, final Object object) throws ObjectStorageException {
        // Created on each save since the folder may not exist yet; load and readAll cope with its
        // absence without creating it.
        directory.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, name)))) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new ObjectStorageException("Can not save " + name, e);
        }
    }

    /**
     * @return the object saved under the name, or null if there is none.
     */
    public Object load(final String name) throws ObjectStorageException {
        File file = new File(directory, name);
        if (!file.exists()) {
            // A saved null also loads as null, so callers cannot tell it apart from a missing
            // name.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new ObjectStorageException("Can not load " + name, e);
        }
    }

    public void delete(final String name) throws ObjectStorageException {
        File file = new File(directory, name);
        if (file.exists() && !file.delete()) {
            throw new ObjectStorageException("Can not delete " + name, null);
        }
    }

    /**
     * @return every saved object by its name
     */
    public Map<String, Object> readAll() throws ObjectStorageException {
        Map<String, Object> objects = new HashMap<>();
        String[] names = directory.list();
        // list() gives null when the folder is absent, which yields an empty map; one file that
        // fails to load aborts the whole read.
        if (names != null) {
            for (String name : names) {
                objects.put(name, load(name));
            }
        }
        return objects;
    }
}
