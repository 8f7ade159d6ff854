package com.albedor.android.mbanking.base.service.model;

/**
 * Marker interface for responses that are not critical.
 */
public interface NonCriticalResponse {

}
