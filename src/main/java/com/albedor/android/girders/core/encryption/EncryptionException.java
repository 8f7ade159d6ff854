package com.albedor.android.girders.core.encryption;

/**
 * Thrown when data cannot be encrypted or decrypted.
 */
public class EncryptionException extends Exception {

    public EncryptionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
