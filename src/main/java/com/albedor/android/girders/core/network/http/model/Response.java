/*
 * Mutable holder filled field by field once a response arrives: status, reason phrase, raw bytes,
 * headers, content type and the parsed object. Unset fields keep their defaults, so the status
 * code is 0 and everything else is null until set.
 */
package com.albedor.android.girders.core.network.http.model;

import java.util.Map;

/**
 * One HTTP response: status, headers, the raw body and, once parsed, the model read from it.
 */
public class Response {

    private int statusCode;
    private String statusReasonPhrase;
    private byte[] responseData;
    private Map<String, String> headers;
    private String contentType;
    private Object responseObject;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusReasonPhrase() {
        return statusReasonPhrase;
    }

    public void setStatusReasonPhrase(final String statusReasonPhrase) {
        this.statusReasonPhrase = statusReasonPhrase;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(final byte[] responseData) {
        // The array is kept as given, not copied.
        this.responseData = responseData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public String getHeader(final String name) {
        // Unset headers give null for any name instead of failing; the lookup is the map's own, so
        // whether names match regardless of case depends on the map passed to setHeaders.
        return headers == null ? null : headers.get(name);
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(final Object responseObject) {
        this.responseObject = responseObject;
    }
}
