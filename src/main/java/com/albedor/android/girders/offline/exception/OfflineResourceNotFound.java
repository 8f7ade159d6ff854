package com.albedor.android.girders.offline.exception;

/**
 * Responsible for not cached offline resources.
 */
public class OfflineResourceNotFound extends RuntimeException {
    
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public OfflineResourceNotFound(String messsage) {
        super(messsage);
    }
}
