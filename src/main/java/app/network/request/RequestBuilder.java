package app.network.request;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.mobile.android.framework.core.network.http.HttpClient;

import java.util.Map;

/**
 * Builds the {@link PostRequestParams} of one request of an {@link HttpService}: the client that
 * sends it, its headers and screen, then its address, method and the type its answer is read as.
 */
public class RequestBuilder {

    private final PostRequestParams params = new PostRequestParams();

    public RequestBuilder(final HttpClient http, final Map<String, MustacheReplacementValue> headers,
            final Activity activity) {
        params.setHttp(http);
        params.setHeaderMap(headers);
        params.setContext(activity);
    }

    public RequestBuilder url(final String url) {
        params.setUrl(url);
        return this;
    }

    public RequestBuilder method(final String method) {
        params.setRequestMethod(method);
        return this;
    }

    public RequestBuilder responseType(final Class<?> responseType) {
        params.setModelClass(responseType);
        return this;
    }

    public PostRequestParams build() {
        return params;
    }
}
