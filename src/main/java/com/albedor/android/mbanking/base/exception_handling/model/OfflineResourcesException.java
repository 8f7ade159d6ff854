package com.albedor.android.mbanking.base.exception_handling.model;

import android.content.Context;

/**
 * Data from the server or the offline resources could not be used; serious when the screen has
 * nothing to show instead.
 */
public class OfflineResourcesException extends MBankingException {

    private static final long serialVersionUID = 1L;

    public OfflineResourcesException(final boolean serious, final String message, final Context context) {
        this(serious, message, context, null);
    }

    public OfflineResourcesException(final boolean serious, final String message, final Context context,
                                     final Throwable cause) {
        super((serious ? "[serious] " : "") + message, context, cause);
    }
}
