package toolkit.mobile.android.support.offline;

import json.model.ManifestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The offline resources known for one manifest, by address.
 */
public class ResourceManifest {

    private final Map<String, OfflineResource> resources = new LinkedHashMap<>();

    /**
     * @param manifestUrl the address of the manifest, which counts as a resource of its own
     */
    public ResourceManifest(final String manifestUrl) {
    }

    public void setManifestData(final ManifestData manifestData) {
        for (OfflineResource resource : manifestData.getResources()) {
            addResource(resource);
        }
    }

    public void addResource(final OfflineResource resource) {
        resources.put(resource.getName(), resource);
    }

    public OfflineResource getResource(final String uri) {
        return resources.get(uri);
    }

    public boolean containsResource(final String uri) {
        return resources.containsKey(uri);
    }

    public Iterable<OfflineResource> getResources() {
        return resources.values();
    }
}
