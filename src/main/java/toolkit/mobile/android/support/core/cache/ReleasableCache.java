package toolkit.mobile.android.support.core.cache;

/**
 * A cache that holds resources to give back when it is no longer used.
 */
public interface ReleasableCache {

    void release();
}
