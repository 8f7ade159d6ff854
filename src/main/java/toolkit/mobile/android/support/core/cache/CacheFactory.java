/*
 * Combines two caches into one layered cache. Reads try the first cache and fall back to the
 * second, while writes and invalidations reach only the first, so the fallback is only ever read
 * through this view. The result also implements ReleasableCache, and releasing it closes the first
 * cache when that cache is a DiskCache.
 */
package toolkit.mobile.android.support.core.cache;

import com.google.common.cache.AbstractCache;
import com.google.common.cache.Cache;

/**
 * Builds the cache of the offline resources.
 */
public final class CacheFactory {

    private CacheFactory() {
    }

    /**
     * @return a cache that stores in the first cache and, for keys it lacks, reads the second.
     */
    public static Cache<String, CacheEntry<byte[]>> createCache(final Cache<String, CacheEntry<byte[]>> cache,
                                                                final Cache<String, CacheEntry<byte[]>> fallback) {
        return new LayeredCache(cache, fallback);
    }

    private static final class LayeredCache extends AbstractCache<String, CacheEntry<byte[]>> implements ReleasableCache {

        private final Cache<String, CacheEntry<byte[]>> cache;
        private final Cache<String, CacheEntry<byte[]>> fallback;

        LayeredCache(final Cache<String, CacheEntry<byte[]>> cache, final Cache<String, CacheEntry<byte[]>> fallback) {
            this.cache = cache;
            this.fallback = fallback;
        }

        @Override
        public CacheEntry<byte[]> getIfPresent(final Object key) {
            CacheEntry<byte[]> entry = cache.getIfPresent(key);
            // An entry in the first layer hides any fallback entry for the same key; the fallback
            // is asked only on a miss.
            return entry != null ? entry : fallback.getIfPresent(key);
        }

        @Override
        public void put(final String key, final CacheEntry<byte[]> value) {
            cache.put(key, value);
        }

        @Override
        public void invalidate(final Object key) {
            // Only the first layer's copy is removed, so a later lookup can still return the
            // fallback's entry for the same key.
            cache.invalidate(key);
        }

        @Override
        public void release() {
            // A first cache of any other type is left as it is, and the fallback is never released
            // here.
            if (cache instanceof DiskCache) {
                ((DiskCache) cache).close();
            }
        }
    }
}
