package app.mobile.client.core.platform.json;

import org.json.JSONObject;

/**
 * A JSON answer of a service and its HTTP status: 2xx is a success, 401 and 404 mean that the
 * session has expired (or never existed).
 */
public class JsonResponse {

    private final int statusCode;
    private final JSONObject json;

    public JsonResponse(int statusCode, JSONObject json) {
        this.statusCode = statusCode;
        this.json = json;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isSessionExpired() {
        return statusCode == 401 || statusCode == 404;
    }

    public JSONObject getJson() {
        return json;
    }
}
