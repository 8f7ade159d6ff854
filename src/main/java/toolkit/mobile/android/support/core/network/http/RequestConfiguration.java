package toolkit.mobile.android.support.core.network.http;

/**
 * Per-request switches of the HTTP stack.
 */
public class RequestConfiguration {

    /**
     * Whether the request may be answered from the offline resources; on unless switched off.
     */
    private boolean offlineEnabled = true;

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(final boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }
}
