/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.impl.client;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpUriRequest;
import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;
import ch.boye.httpclientandroidlib.message.BasicHeader;
import ch.boye.httpclientandroidlib.message.BasicHttpResponse;
import ch.boye.httpclientandroidlib.message.BasicStatusLine;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Executes requests with Apache HttpClient and hands back a response whose body has been read.
 */
public class CloseableHttpClient implements HttpClient {

    private final org.apache.http.impl.client.CloseableHttpClient client;

    CloseableHttpClient(final org.apache.http.impl.client.CloseableHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse execute(final HttpUriRequest request) throws IOException {
        // Unlike HttpClient, whose execute hands back a streaming body that the caller must
        // consume or close, this stub reads the whole body into memory and closes the Apache
        // response before returning.
        try (CloseableHttpResponse received = client.execute(request)) {
            BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                    received.getStatusLine().getProtocolVersion(), received.getStatusLine().getStatusCode(),
                    received.getStatusLine().getReasonPhrase()));
            for (Header header : received.getAllHeaders()) {
                response.addHeader(new BasicHeader(header.getName(), header.getValue()));
            }
            if (received.getEntity() != null) {
                byte[] data = EntityUtils.toByteArray(received.getEntity());
                BasicHttpEntity entity = new BasicHttpEntity();
                entity.setContent(new ByteArrayInputStream(data));
                entity.setContentLength(data.length);
                entity.setContentType(received.getEntity().getContentType());
                entity.setContentEncoding(received.getEntity().getContentEncoding());
                response.setEntity(entity);
            }
            return response;
        }
    }
}
