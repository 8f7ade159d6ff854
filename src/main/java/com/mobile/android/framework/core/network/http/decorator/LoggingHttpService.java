/*
 * Wraps another HTTP client and writes two debug log lines per request through android.util.Log.
 * The first, with the handler's name and the URI, is written before the request is passed on. The
 * second adds the status code once the answer is back. Request and response pass through
 * unchanged.
 */
package com.mobile.android.framework.core.network.http.decorator;

import android.util.Log;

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
 * Logs every request and the status it is answered with.
 */
public class LoggingHttpService extends BaseHttpService {

    private static final String LOG_TAG = "LoggingHttpService";

    /**
     * The wrapped client is handed to the base class, whose send is called below to get the
     * answer.
     */
    public LoggingHttpService(final HttpClient decoree) {
        super(decoree);
    }

    @Override
    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        Log.d(LOG_TAG, "[" + handler.getName() + "] " + request.getUri());
        // When this throws, the exception propagates and no second line is logged, so a first line
        // without a matching second one marks a request that failed.
        Response response = super.send(request, handler);
        Log.d(LOG_TAG, "[" + handler.getName() + "] " + request.getUri() + " answered " + response.getStatusCode());
        return response;
    }
}
