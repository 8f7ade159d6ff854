package com.albedor.android.girders.core.network.http.exception;

/**
 * No response was received within the configured time.
 */
public class HttpTimeoutException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpTimeoutException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
