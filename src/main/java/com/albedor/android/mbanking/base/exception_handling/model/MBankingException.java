package com.albedor.android.mbanking.base.exception_handling.model;

import android.content.Context;

/**
 * An error of the app worth reporting, with the screen it happened on.
 */
public class MBankingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MBankingException(final String message, final Context context) {
        this(message, context, null);
    }

    public MBankingException(final String message, final Context context, final Throwable cause) {
        super(message + (context == null ? "" : " (" + context.getClass().getSimpleName() + ")"), cause);
    }
}
