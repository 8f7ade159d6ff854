/*
 * Mutable holder of one request: the id and URI are fixed at construction, while headers, content
 * type, charset, body and request configuration are set afterwards and stay null until then.
 */
package com.albedor.android.girders.core.network.http.model;

import toolkit.mobile.android.support.core.network.http.RequestConfiguration;

import java.net.URI;
import java.util.Map;
import java.util.UUID;

/**
 * One HTTP request: its id, address, headers and, for requests that carry one, the body with its
 * content type and charset.
 */
public class Request {

    private final String id;
    private final URI uri;
    private Map<String, String> headers;
    private String contentType;
    private String charset;
    private String body;
    private RequestConfiguration requestConfiguration;

    public Request(final URI uri) {
        // Without an explicit id each request gets a fresh random UUID string, so two requests to
        // the same URI still have different ids.
        this(UUID.randomUUID().toString(), uri);
    }

    public Request(final String id, final URI uri) {
        this.id = id;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public URI getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show through
     * getHeaders.
     */
    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(final String charset) {
        this.charset = charset;
    }

    public String getBody() {
        return body;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /**
     * Null until set; nothing here supplies a default configuration.
     */
    public void setRequestConfiguration(final RequestConfiguration requestConfiguration) {
        this.requestConfiguration = requestConfiguration;
    }
}
