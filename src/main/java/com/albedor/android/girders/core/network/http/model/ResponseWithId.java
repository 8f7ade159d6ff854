package com.albedor.android.girders.core.network.http.model;

/**
 * A response tagged with the id of the request it answers. It carries the values of the wrapped
 * response and keeps that response.
 */
public class ResponseWithId extends Response {

    private final String requestId;
    private final Response wrappedResponse;

    public ResponseWithId(final String requestId, final Response wrappedResponse) {
        this.requestId = requestId;
        this.wrappedResponse = wrappedResponse;
        setStatusCode(wrappedResponse.getStatusCode());
        setStatusReasonPhrase(wrappedResponse.getStatusReasonPhrase());
        setResponseData(wrappedResponse.getResponseData());
        setHeaders(wrappedResponse.getHeaders());
        setContentType(wrappedResponse.getContentType());
        setResponseObject(wrappedResponse.getResponseObject());
    }

    public String getRequestId() {
        return requestId;
    }

    public Response getWrappedResponse() {
        return wrappedResponse;
    }
}
