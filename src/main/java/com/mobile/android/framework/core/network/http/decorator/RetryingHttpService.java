/*
 * Decorates another HTTP client and resends a request whose exchange failed with a communication
 * error or a timeout, asking the RetryPolicy before each resend. Other exceptions, and any answer,
 * go straight back to the caller.
 */
package com.mobile.android.framework.core.network.http.decorator;

import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.mobile.android.framework.core.network.http.HttpClient;

import toolkit.mobile.android.support.core.network.http.HttpRequestHandler;
import toolkit.mobile.android.support.core.network.http.service.BaseHttpService;

import java.io.IOException;
import com.mobile.android.framework.core.retry.policy.RetryPolicy;

/**
 * Sends a request again when it failed in transport or timed out, as long as the policy allows.
 */
public class RetryingHttpService extends BaseHttpService {

    private final RetryPolicy retryPolicy;

    public RetryingHttpService(final HttpClient decoree, final RetryPolicy retryPolicy) {
        super(decoree);
        this.retryPolicy = retryPolicy;
    }

    @Override
    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // Counts the resends so far. With the default RetryPolicy of 2, a request that keeps
        // failing is sent at most three times: shouldRetry(0) and shouldRetry(1) allow a resend,
        // and shouldRetry(2) refuses, so the third failure is thrown.
        int retries = 0;
        while (true) {
            try {
                return super.send(request, handler);
            } catch (HttpCommunicationException | HttpTimeoutException e) {
                if (!retryPolicy.shouldRetry(retries)) {
                    // The last failure is rethrown as it is; the attempts run back to back without
                    // any pause.
                    throw e;
                }
                retries++;
            }
        }
    }
}
