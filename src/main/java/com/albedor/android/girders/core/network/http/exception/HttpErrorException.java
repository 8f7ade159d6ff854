/*
 * The message joins code and phrase with a space, so 404 and "Not Found" give "404 Not Found"; the
 * code is also kept as a number.
 */
package com.albedor.android.girders.core.network.http.exception;

/**
 * The server answered with an HTTP error status.
 */
public class HttpErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public HttpErrorException(final int statusCode, final String reasonPhrase) {
        super(statusCode + " " + reasonPhrase);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
