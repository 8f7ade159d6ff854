package toolkit.mobile.android.support.core.storage.assets;

import org.apache.commons.io.IOUtils;

import shared.framework.android.core.app.ContextProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files bundled in the app's assets.
 */
public class AssetStorage {

    /**
     * @return the file's bytes, or null if the assets hold no such file.
     */
    public byte[] read(final String path) {
        try (InputStream in = ContextProvider.getContext().getAssets().open(path)) {
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            return null;
        }
    }
}
