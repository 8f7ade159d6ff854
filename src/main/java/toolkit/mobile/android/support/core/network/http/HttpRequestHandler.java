/*
 * Pairs an HTTP method name with the client call that sends it. Each subclass returns a fixed name
 * from getName and, in handle, calls the matching client method. BaseHttpService hands a handler
 * to its send method, so code there can act on any request and use getName to tell the method
 * apart.
 */
package toolkit.mobile.android.support.core.network.http;

import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.mobile.android.framework.core.network.http.HttpClient;

import java.io.IOException;

/**
 * Sends a request with one HTTP method through the given client.
 */
public abstract class HttpRequestHandler {

    /**
     * Set once at construction; each subclass calls exactly one method on it.
     */
    protected final HttpClient client;

    protected HttpRequestHandler(final HttpClient client) {
        this.client = client;
    }

    /**
     * @return the HTTP method, e.g. "GET".
     */
    public abstract String getName();

    /**
     * Subclasses pass the request to the client unchanged and return its response; nothing is
     * caught at this level.
     */
    public abstract Response handle(Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException;
}
