/*
 * Sends requests through an httpclientandroidlib client that is set from outside, and turns each
 * answer into a Response. get and delete send bare requests, while post and put first pass through
 * withBody, which attaches the request body as bytes. All four end in execute. It copies the
 * request headers and runs the call, throws for error statuses and I/O failures, and otherwise
 * copies status, headers, body bytes and content type into the Response. setHttpClient must be
 * called before the first request, because execute uses the field directly.
 */
package lib.mobile.android.common.core.http.base;


import app.R;
import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.methods.HttpDelete;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpPut;
import ch.boye.httpclientandroidlib.client.methods.HttpUriRequest;
import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The client at the bottom of an HTTP stack: sends each request through the given
 * httpclientandroidlib client and turns its answer into a {@link Response}.
 */
public class BaseHttp implements HttpClient {

    /**
     * Set only by setHttpClient and null until then; execute sends every request through it.
     */
    private ch.boye.httpclientandroidlib.client.HttpClient httpClient;

    public void setHttpClient(final ch.boye.httpclientandroidlib.client.HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Response get(final Request request) throws HttpCommunicationException, HttpTimeoutException, HttpErrorException {
        return execute(new HttpGet(request.getUri()), request);
    }

    @Override
    public Response post(final Request request) throws HttpCommunicationException, HttpTimeoutException, HttpErrorException {
        return execute(withBody(new HttpPost(request.getUri()), request), request);
    }

    @Override
    public Response put(final Request request) throws HttpCommunicationException, HttpTimeoutException, HttpErrorException {
        return execute(withBody(new HttpPut(request.getUri()), request), request);
    }

    @Override
    public Response delete(final Request request) throws HttpCommunicationException, HttpTimeoutException, HttpErrorException {
        return execute(new HttpDelete(request.getUri()), request);
    }

    /**
     * Leaves the method without an entity when the request has no body. The text is encoded with
     * the request's charset, or UTF-8 when none is named. The content length is the byte count,
     * not the character count: "é" in UTF-8 is 2 bytes, so the length is 2.
     */
    private static <R extends HttpEntityEnclosingRequestBase> R withBody(final R method, final Request request) {
        if (request.getBody() != null) {
            Charset charset = request.getCharset() != null ? Charset.forName(request.getCharset()) : StandardCharsets.UTF_8;
            byte[] body = request.getBody().getBytes(charset);
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(new ByteArrayInputStream(body));
            entity.setContentLength(body.length);
            if (request.getContentType() != null) {
                // The charset name is appended so the server decodes with the charset used to
                // encode, e.g. "application/json" becomes "application/json; charset=UTF-8".
                // Without a content type the entity carries none.
                entity.setContentType(request.getContentType() + "; charset=" + charset.name());
            }
            method.setEntity(entity);
        }
        return method;
    }

    private Response execute(final HttpUriRequest method, final Request request)
            throws HttpCommunicationException, HttpTimeoutException, HttpErrorException {
        // Request headers are added before sending; addHeader keeps any earlier value of the same
        // name instead of replacing it.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                method.addHeader(header.getKey(), header.getValue());
            }
        }
        try {
            HttpResponse httpResponse = httpClient.execute(method);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status from 400 up ends in HttpErrorException with the status and reason phrase.
            // The body is read off and dropped first so the response stream is closed; it is never
            // returned to the caller.
            if (statusCode >= 400) {
                EntityUtils.consumeQuietly(httpResponse.getEntity());
                throw new HttpErrorException(statusCode, httpResponse.getStatusLine().getReasonPhrase());
            }
            Response response = new Response();
            response.setStatusCode(statusCode);
            response.setStatusReasonPhrase(httpResponse.getStatusLine().getReasonPhrase());
            Map<String, String> headers = new HashMap<>();
            // Headers go into a map keyed by name, so of two headers with the same name only the
            // later one is kept.
            for (Header header : httpResponse.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            response.setHeaders(headers);
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                // The whole body is read into memory. Without an entity, the response data and
                // content type stay unset.
                response.setResponseData(EntityUtils.toByteArray(entity));
                if (entity.getContentType() != null) {
                    response.setContentType(entity.getContentType().getValue());
                }
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new HttpTimeoutException("No answer from " + request.getUri(), e);
        } catch (IOException e) {
            throw new HttpCommunicationException("Request to " + request.getUri() + " failed", e);
        }
    }
}
