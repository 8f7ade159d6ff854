package com.albedor.android.girders.core.network.http.exception;

/**
 * The request could not be sent or its response could not be read.
 */
public class HttpCommunicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpCommunicationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
