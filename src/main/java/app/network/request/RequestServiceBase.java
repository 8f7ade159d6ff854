package app.network.request;

import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared parts of the request services: the compiler and cache of the request templates, and the
 * values that go with every request.
 */
public abstract class RequestServiceBase {

    protected static final String LOG_TAG = "RequestService";

    /**
     * Compiled request templates by file name. The replacement values come escaped for XML
     * already, so the compiler does not escape them again; null values render as nothing.
     */
    protected static final Cache<String, Template> TEMPLATE_CACHE = CacheBuilder.newBuilder().build();
    protected static final Mustache.Compiler TEMPLATE_COMPILER = Mustache.compiler().escapeHTML(false).nullValue("");

    /**
     * Adds the headers that every request carries; there are none besides the per-request ones.
     */
    public void putCommonHeaders(final Map<String, MustacheReplacementValue> headers) {
    }

    /**
     * Adds the template values that every request uses; there are none besides the per-request
     * ones.
     */
    public void putCommonTemplateReplacements(final Map<String, MustacheReplacementValue> replacements) {
    }

    public Map<String, String> mapMustacheReplacementValueToString(final Map<String, MustacheReplacementValue> values) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, MustacheReplacementValue> entry : values.entrySet()) {
            // A null value marks an optional part of the request that is left out.
            result.put(entry.getKey(), entry.getValue() != null ? entry.getValue().getReplacmentValue() : null);
        }
        return result;
    }

    public Object getResponseObject(final Response response) {
        return response.getResponseObject();
    }
}
