/*
 * Decorator over another HttpClient that keeps GET responses in an in-memory Guava cache keyed by
 * URI. Non-GET calls, and requests whose configuration turns caching off, go straight to the
 * wrapped client. No size or time limit is set on the cache, so a cached response is returned for
 * as long as this instance lives.
 */
package com.mobile.android.framework.core.network.http.decorator;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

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

/**
 * Keeps the answers to GET requests in memory and answers a repeated GET of the same address
 * from there.
 */
public class CachingHttpService extends BaseHttpService {

    /**
     * Values are the Response objects themselves, so every hit for a key returns the same
     * instance.
     */
    private final Cache<String, Response> cache = CacheBuilder.newBuilder().build();
    private final String cacheKeyPrefix;

    public CachingHttpService(final HttpClient decoree, final HttpConfiguration configuration) {
        super(decoree);
        // A null prefix becomes empty, so keys are then just the URI. For example, prefix "p1" and
        // URI /rates give the key "p1/rates".
        cacheKeyPrefix = configuration.getCacheKeyPrefix() == null ? "" : configuration.getCacheKeyPrefix();
    }

    @Override
    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // A request without a configuration counts as cacheable; only an explicit isUseCache of
        // false bypasses the cache.
        if (!"GET".equals(handler.getName())
                || (request.getRequestConfiguration() != null && !request.getRequestConfiguration().isUseCache())) {
            return super.send(request, handler);
        }
        // Headers and body are not part of the key, so two GETs to the same URI with different
        // headers share one entry.
        String key = cacheKeyPrefix + request.getUri();
        Response response = cache.getIfPresent(key);
        if (response == null) {
            response = super.send(request, handler);
            // Only a response that came back without an exception is stored; a thrown error
            // propagates and leaves the cache unchanged.
            cache.put(key, response);
        }
        return response;
    }
}
