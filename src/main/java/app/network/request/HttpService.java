package app.network.request;

import android.app.Activity;
import android.util.Log;

import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.core.ServiceLocator;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.base.platform.response.ApiResponse;
import app.mobile.client.core.platform.json.JsonResponse;

/**
 * Base of the services that talk JSON to a REST backend. A subclass hands its client to
 * {@link #init(HttpClient, String)}, builds each request with {@link RequestBuilder} and sends it
 * on the global dispatcher; the answer goes to the {@link ResponseCallback} on the main thread: the
 * JSON to onSuccess, the body read as the request's response type (else the callback's type) to
 * onResult, a failure to onError.
 */
public abstract class HttpService {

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
            HttpClient client = params.getHttp();
            // A request without a method is sent as POST.
            String method = params.getRequestMethod() != null ? params.getRequestMethod() : "POST";
            switch (method) {
                case "GET":
                    return client.get(request);
                case "PUT":
                    return client.put(request);
                case "DELETE":
                    return client.delete(request);
                default:
                    return client.post(request);
            }
        }).addCallback(new FutureCallback<Response>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(final Response response) {
                String text = response.getResponseData() == null ? ""
                        : new String(response.getResponseData(), StandardCharsets.UTF_8).trim();
                JSONObject json;
                T data;
                try {
                    json = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
                    Class<?> type = params.getModelClass() != null ? params.getModelClass() : callback.getResultClass();
                    data = (T) GSON.fromJson(text.isEmpty() ? "{}" : text, type);
                } catch (JSONException | JsonParseException e) {
                    onFailure(e);
                    return;
                }
                callback.onSuccess(new JsonResponse(response.getStatusCode(), json));
                callback.onResult(new ApiResponse<>(data));
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Log.e(configurationKey, "Request to " + params.getUrl() + " failed", throwable);
                callback.onError(throwable instanceof HttpErrorException
                        ? new IBError(null, ((HttpErrorException) throwable).getStatusCode(), StringIds.generic_error)
                        : new IBError(StringIds.generic_error));
            }
        });
    }
}
