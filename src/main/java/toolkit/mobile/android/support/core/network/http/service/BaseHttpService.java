/*
 * Decorator base for HTTP clients: it implements HttpClient by wrapping another client and routes
 * each of the four methods through send, with a handler bound to the wrapped client. Because every
 * request passes through send, a subclass can override that one method to act on any request, use
 * handler.getName() to tell the method apart, and call super.send to reach the wrapped client. The
 * handlers are created fresh for each call and hold only the wrapped client, so they keep no state
 * between requests.
 */
package toolkit.mobile.android.support.core.network.http.service;

import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.mobile.android.framework.core.network.http.HttpClient;

import toolkit.mobile.android.support.core.network.http.HttpDeleteHandler;
import toolkit.mobile.android.support.core.network.http.HttpGetHandler;
import toolkit.mobile.android.support.core.network.http.HttpPostHandler;
import toolkit.mobile.android.support.core.network.http.HttpPutHandler;
import toolkit.mobile.android.support.core.network.http.HttpRequestHandler;

import java.io.IOException;

/**
 * Base of the services that wrap another client: every request goes through
 * {@link #send(Request, HttpRequestHandler)} to the wrapped client, where a subclass adds its part.
 */
public abstract class BaseHttpService implements HttpClient {

    /**
     * The next client in the chain; the handlers send to it, never back to this service, so a
     * request does not re-enter this wrapper.
     */
    private final HttpClient serviceContext;

    protected BaseHttpService(final HttpClient serviceContext) {
        this.serviceContext = serviceContext;
    }

    /**
     * @return the wrapped client.
     */
    public HttpClient getServiceContext() {
        return serviceContext;
    }

    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // Without an override, the handler calls the wrapped client's matching method, so the
        // service adds nothing to the request or the response.
        return handler.handle(request);
    }

    @Override
    public Response get(final Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // E.g. get(r) makes an HttpGetHandler on the wrapped client, send hands r to it, and the
        // result is the wrapped client's get(r).
        return send(request, new HttpGetHandler(serviceContext));
    }

    @Override
    public Response post(final Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        // The other methods follow the same path as get, differing only in the handler, so an
        // override of send covers all four.
        return send(request, new HttpPostHandler(serviceContext));
    }

    @Override
    public Response put(final Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        return send(request, new HttpPutHandler(serviceContext));
    }

    @Override
    public Response delete(final Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        return send(request, new HttpDeleteHandler(serviceContext));
    }

    /**
     * Releases what the service holds; nothing here.
     */
    public void cleanUp() {
    }
}
