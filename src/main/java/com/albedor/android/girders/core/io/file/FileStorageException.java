package com.albedor.android.girders.core.io.file;

/**
 * A file of the app's storage can not be read or written.
 */
public class FileStorageException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
