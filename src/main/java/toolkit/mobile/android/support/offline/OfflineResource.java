package toolkit.mobile.android.support.offline;

import com.albedor.android.girders.offline.UpdatePolicy.AutoUpdate;

/**
 * One resource listed in the manifest: its address and what tells whether the cached copy is
 * current.
 */
public class OfflineResource {

    private String name;
    private String etag;
    private String lastModified;
    private long maxAgeMinutes;
    private AutoUpdate autoUpdate;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEtag() {
        return etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getMaxAgeMinutes() {
        return maxAgeMinutes;
    }

    public AutoUpdate getAutoUpdate() {
        return autoUpdate;
    }
}
