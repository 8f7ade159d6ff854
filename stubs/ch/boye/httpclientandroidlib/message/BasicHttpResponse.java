/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.message;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.StatusLine;

import java.util.ArrayList;
import java.util.List;

public class BasicHttpResponse implements HttpResponse {

    private final StatusLine statusLine;
    private final List<Header> headers = new ArrayList<>();
    private HttpEntity entity;

    public BasicHttpResponse(final StatusLine statusLine) {
        this.statusLine = statusLine;
    }

    public void addHeader(final Header header) {
        headers.add(header);
    }

    @Override
    public StatusLine getStatusLine() {
        return statusLine;
    }

    @Override
    public Header[] getAllHeaders() {
        return headers.toArray(new Header[0]);
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public void setEntity(final HttpEntity entity) {
        this.entity = entity;
    }
}
