package lib.framework.android.modules.core.util.json;

import org.json.JSONObject;

/**
 * Reading values from JSON objects.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * @return the value under the key as text, or null if the object has no such key.
     */
    public static String getString(final JSONObject object, final String key) {
        return object.has(key) ? object.optString(key) : null;
    }
}
