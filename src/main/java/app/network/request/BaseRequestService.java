package app.network.request;

import android.app.Activity;
import android.util.Log;

import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.service.controller.MockDefaultHttp;
import com.google.gson.Gson;
import com.mobile.android.framework.core.network.http.HttpClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.core.ServiceLocator;

/**
 * Base of the services that talk JSON to a REST backend. A subclass hands its client to
 * {@link #init(HttpClient, String)}, builds each request with {@link RequestBuilder} and sends it
 * on the global dispatcher; the callback gets, on the main thread, the JSON answer read as the
 * request's response type (else as the callback's type argument), or the failure.
 */
public abstract class BaseRequestService {

    private static final Gson GSON = new Gson();

    protected HttpClient http;

    /**
     * The configuration entry of the service; failures are logged under it.
     */
    protected String configurationKey;

    protected void init(final HttpClient http, final String configurationKey) {
        this.http = http;
        this.configurationKey = configurationKey;
    }

    /**
     * @return the headers of every request of the service
     */
    protected Map<String, MustacheReplacementValue> getHeadersMap() {
        Map<String, MustacheReplacementValue> headers = new HashMap<>();
        headers.put("Accept", new MustacheReplacementStringValue("application/json"));
        return headers;
    }

    /**
     * Sends the request with the body written as JSON.
     */
    protected <T> void sendRequest(final PostRequestParams params, final ResponseCallback<T> callback, final Object body) {
        send(params, callback, GSON.toJson(body));
    }

    /**
     * Sends the request without a body.
     */
    protected <T> void sendEmptyRequest(final PostRequestParams params, final ResponseCallback<T> callback) {
        send(params, callback, null);
    }

    /**
     * Sends the request with an empty JSON object as its body.
     */
    protected <T> void sendEmptyJsonRequest(final PostRequestParams params, final ResponseCallback<T> callback) {
        send(params, callback, "{}");
    }

    /**
     * Prepares a GET of the given address through the given client; it is sent on the global
     * dispatcher by {@link JsonGetRequest#execute(ResponseCallback)}.
     */
    protected JsonGetRequest prepareHttpGetFutureWithGlobalDispatcherJson(final Activity activity, final String href,
            final HttpClient httpClient) {
        return new JsonGetRequest(new RequestBuilder(httpClient, getHeadersMap(), activity).url(href).method("GET").build());
    }

    /**
     * A prepared GET request.
     */
    public class JsonGetRequest {

        private final PostRequestParams params;

        JsonGetRequest(final PostRequestParams params) {
            this.params = params;
        }

        public <T> void execute(final ResponseCallback<T> callback) {
            sendEmptyRequest(params, callback);
        }
    }

    private <T> void send(final PostRequestParams params, final ResponseCallback<T> callback, final String body) {
        final Type type = params.getModelClass() != null ? params.getModelClass() : getResultType(callback);
        ServiceLocator.getInstance().getDispatcher().submit(() -> {
            Request request = new Request(new URI(params.getUrl()));
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, MustacheReplacementValue> header : params.getHeaderMap().entrySet()) {
                headers.put(header.getKey(), header.getValue().getReplacmentValue());
            }
            request.setHeaders(headers);
            if (body != null) {
                request.setContentType("application/json");
                request.setCharset("UTF-8");
                request.setBody(body);
            }
            // A demo session is answered by the demo backend, as the bank's services are.
            HttpClient client = ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount()
                    ? new MockDefaultHttp(false, false) : params.getHttp();
            Response response;
            // A request without a method is sent as POST.
            String method = params.getRequestMethod() != null ? params.getRequestMethod() : "POST";
            switch (method) {
                case "GET":
                    response = client.get(request);
                    break;
                case "PUT":
                    response = client.put(request);
                    break;
                case "DELETE":
                    response = client.delete(request);
                    break;
                default:
                    response = client.post(request);
            }
            String text = response.getResponseData() == null ? ""
                    : new String(response.getResponseData(), StandardCharsets.UTF_8).trim();
            // An empty answer is read as an empty object.
            @SuppressWarnings("unchecked")
            T result = (T) GSON.fromJson(text.isEmpty() ? "{}" : text, type);
            return result;
        }).addCallback(new FutureCallback<T>() {
            @Override
            public void onSuccess(final T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Log.e(configurationKey, "Request to " + params.getUrl() + " failed", throwable);
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * @return the type argument that the callback's class gives {@link ResponseCallback}, Object
     *         when it gives none
     */
    private static Type getResultType(final ResponseCallback<?> callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
