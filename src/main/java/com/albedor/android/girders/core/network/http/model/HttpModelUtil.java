package com.albedor.android.girders.core.network.http.model;

/**
 * Helpers for the HTTP model classes.
 */
public final class HttpModelUtil {

    private HttpModelUtil() {
    }

    /**
     * A null response stays null.
     */
    public static Response createResponseWithRequestId(final String requestId, final Response response) {
        return response == null ? null : new ResponseWithId(requestId, response);
    }
}
