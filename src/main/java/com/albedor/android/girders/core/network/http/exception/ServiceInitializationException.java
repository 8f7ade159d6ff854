package com.albedor.android.girders.core.network.http.exception;

/**
 * The HTTP service could not be set up.
 */
public class ServiceInitializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceInitializationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
