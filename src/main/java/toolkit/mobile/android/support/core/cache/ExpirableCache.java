package toolkit.mobile.android.support.core.cache;

import com.google.common.cache.AbstractCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundled copies, found by their cache key or by a mapping of an address to a bundled file.
 */
public class ExpirableCache<K> extends AbstractCache<K, CacheEntry<byte[]>> {

    private final BundleCache<K> bundleCache;
    private final Map<String, String> mappings = new HashMap<>();

    public ExpirableCache(final BundleCache<K> bundleCache) {
        this.bundleCache = bundleCache;
    }

    public void addMapping(final String url, final String preBundledRelativeFilePath) {
        mappings.put(url, preBundledRelativeFilePath);
    }

    @Override
    public CacheEntry<byte[]> getIfPresent(final Object key) {
        String path = mappings.get(String.valueOf(key));
        return path != null ? bundleCache.read(path) : bundleCache.getIfPresent(key);
    }
}
