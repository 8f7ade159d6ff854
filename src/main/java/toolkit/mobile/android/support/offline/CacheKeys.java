package toolkit.mobile.android.support.offline;

/**
 * Cache keys of the offline resources.
 */
public final class CacheKeys {

    private CacheKeys() {
    }

    /**
     * @return the address of the folder that holds the manifest, ending with "/".
     */
    public static String fromManifestUrl(final String manifestUrl) {
        return manifestUrl.substring(0, manifestUrl.lastIndexOf('/') + 1);
    }
}
