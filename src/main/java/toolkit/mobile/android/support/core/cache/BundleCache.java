package toolkit.mobile.android.support.core.cache;

import com.google.common.cache.AbstractCache;

import toolkit.mobile.android.support.core.storage.assets.AssetStorage;

import java.util.HashMap;

/**
 * The copies of remote resources bundled in the assets: a key that starts with the cache key
 * prefix is found at the rest of the key under the bundle path. Bundled copies count as stored
 * at time 0, so they are always due for an update check.
 */
public class BundleCache<K> extends AbstractCache<K, CacheEntry<byte[]>> {

    private final String bundlePath;
    private final String cacheKeyPrefix;
    private final AssetStorage assetStorage;

    public BundleCache(final String bundlePath, final String cacheKeyPrefix, final String bundleVersion,
                       final AssetStorage assetStorage) {
        this.bundlePath = bundleVersion == null ? bundlePath : bundlePath + "/" + bundleVersion;
        this.cacheKeyPrefix = cacheKeyPrefix;
        this.assetStorage = assetStorage;
    }

    /**
     * @param relativePath the path of the file below the bundle path
     */
    public CacheEntry<byte[]> read(final String relativePath) {
        byte[] data = assetStorage.read(bundlePath + "/" + relativePath);
        return data == null ? null : new CacheEntry<>(data, 0L, new HashMap<String, String>());
    }

    @Override
    public CacheEntry<byte[]> getIfPresent(final Object key) {
        String name = String.valueOf(key);
        return name.startsWith(cacheKeyPrefix) ? read(name.substring(cacheKeyPrefix.length())) : null;
    }
}
