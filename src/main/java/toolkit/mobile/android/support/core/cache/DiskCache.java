/*
 * Persists cache entries with Java serialization, one file per key in a subfolder of the app's
 * cache directory, with each file named by URL-encoding its key. Each put writes the file and then
 * trims the folder, deleting the least recently modified files until the total size fits the
 * limit. Reads return null for a missing file or one that cannot be deserialized, so a damaged
 * entry behaves like a miss.
 */
package toolkit.mobile.android.support.core.cache;

import com.google.common.cache.AbstractCache;

import shared.framework.android.core.app.ContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps cache entries as files in a folder of the app's cache directory, one file per key.
 */
public class DiskCache extends AbstractCache<String, CacheEntry<byte[]>> {

    private final File directory;

    /**
     * Limit in bytes on the summed length of all files in the folder.
     */
    private final long size;

    public DiskCache(final String directory, final long size) {
        this.directory = new File(ContextProvider.getContext().getCacheDir(), directory);
        // Creates the folder if it does not exist yet; the result is not checked.
        this.directory.mkdirs();
        this.size = size;
    }

    private void trimToSize() {
        // listFiles returns null when the folder cannot be listed, and then nothing is trimmed.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // A size of 0, the default when none is configured, sets no limit.
        if (size <= 0 || total <= size) {
            return;
        }
        // Modification times are read once into an array, so the sort compares fixed values.
        final long[] modified = new long[files.length];
        Integer[] order = new Integer[files.length];
        for (int i = 0; i < files.length; i++) {
            modified[i] = files[i].lastModified();
            order[i] = i;
        }
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(final Integer a, final Integer b) {
                return Long.compare(modified[a], modified[b]);
            }
        });
        // Oldest first: with a limit of 100 and files of 60 (oldest), 50 and 30 bytes, the total
        // of 140 drops to 80 after the first delete, and the loop stops. A file that fails to
        // delete is not subtracted, and the loop moves on to the next one.
        for (Integer i : order) {
            if (total <= size) {
                break;
            }
            long length = files[i].length();
            if (files[i].delete()) {
                total -= length;
            }
        }
    }

    private File fileFor(final Object key) {
        try {
            // URL encoding turns a key into one file name, e.g. "a/b c" becomes "a%2Fb+c", so a
            // slash in a key does not create a subfolder.
            return new File(directory, URLEncoder.encode(String.valueOf(key), StandardCharsets.UTF_8.name()));
        } catch (IOException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public CacheEntry<byte[]> getIfPresent(final Object key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CacheEntry<byte[]>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public void put(final String key, final CacheEntry<byte[]> value) {
        // Writing over an existing file replaces the key's previous entry; a failed write is
        // rethrown unchecked, and the trim is then skipped.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException("Can not cache " + key, e);
        }
        trimToSize();
    }

    @Override
    public void invalidate(final Object key) {
        // The delete result is ignored, so invalidating a key with no file does nothing.
        fileFor(key).delete();
    }

    /**
     * The files are written as they come, so nothing is left to close.
     */
    public void close() {
    }
}
