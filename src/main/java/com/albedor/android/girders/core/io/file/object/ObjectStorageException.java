package com.albedor.android.girders.core.io.file.object;

/**
 * An object could not be saved to, loaded from or deleted from the file storage.
 */
public class ObjectStorageException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObjectStorageException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
