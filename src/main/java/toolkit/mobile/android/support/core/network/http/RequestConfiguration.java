package toolkit.mobile.android.support.core.network.http;

/**
 * Per-request switches of the HTTP stack.
 */
public class RequestConfiguration {

    /**
     * Whether the request may be answered from the offline resources; on unless switched off.
     */
    private boolean offlineEnabled = true;

    /**
     * Whether a GET may be answered from the cache of the HTTP stack; on unless switched off.
     */
    private boolean useCache = true;

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(final boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(final boolean useCache) {
        this.useCache = useCache;
    }
}
