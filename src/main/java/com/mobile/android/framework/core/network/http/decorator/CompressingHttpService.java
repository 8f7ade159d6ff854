/*
 * Decorator that asks for gzip on each request passing through send. When the response declares
 * Content-Encoding gzip, it replaces the body with the decompressed bytes before returning. Other
 * encodings and null bodies pass through unchanged.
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
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Asks for gzip-compressed responses and unpacks the ones that come compressed.
 */
public class CompressingHttpService extends BaseHttpService {

    public CompressingHttpService(final HttpClient decoree) {
        super(decoree);
    }

    @Override
    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // A fresh map is built from any existing headers, so the caller's map object is not
        // modified and a null header map is accepted.
        Map<String, String> headers = new HashMap<>();
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        // put overwrites any Accept-Encoding the caller set, so the server is offered only gzip.
        headers.put("Accept-Encoding", "gzip");
        // The request itself now carries the new map, so the header stays on it after this call
        // returns.
        request.setHeaders(headers);
        Response response = super.send(request, handler);
        // equalsIgnoreCase returns false for a null header, so a response without Content-Encoding
        // is returned as received.
        if ("gzip".equalsIgnoreCase(response.getHeader("Content-Encoding")) && response.getResponseData() != null) {
            // try-with-resources closes the gzip stream. A corrupt body throws an IOException out
            // of send, which the signature declares.
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.getResponseData()))) {
                response.setResponseData(IOUtils.toByteArray(in));
            }
        }
        return response;
    }
}
