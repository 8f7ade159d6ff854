package json.model;

import toolkit.mobile.android.support.offline.OfflineResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline resources manifest as read from its JSON.
 */
public class ManifestData {

    private List<OfflineResource> resources = new ArrayList<>();

    public List<OfflineResource> getResources() {
        return resources;
    }
}
