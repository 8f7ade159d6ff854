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

/**
 * Keeps cache entries as files in a folder of the app's cache directory, one file per key.
 */
public class DiskCache extends AbstractCache<String, CacheEntry<byte[]>> {

    private final File directory;

    public DiskCache(final String directory, final long size) {
        this.directory = new File(ContextProvider.getContext().getCacheDir(), directory);
        this.directory.mkdirs();
    }

    private File fileFor(final Object key) {
        try {
            return new File(directory, URLEncoder.encode(String.valueOf(key), StandardCharsets.UTF_8.name()));
        } catch (IOException e) {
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
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException("Can not cache " + key, e);
        }
    }

    @Override
    public void invalidate(final Object key) {
        fileFor(key).delete();
    }

    /**
     * The files are written as they come, so nothing is left to close.
     */
    public void close() {
    }
}
