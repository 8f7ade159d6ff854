/*
 * Handler for the POST method: it reports the name "POST" and passes the request unchanged to the
 * client's post call. It returns the client's response and catches none of the declared
 * exceptions. BaseHttpService builds one for each post request around its wrapped client, so a
 * post sent to the service continues to that inner client.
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

public class HttpPostHandler extends HttpRequestHandler {

    public HttpPostHandler(final HttpClient client) {
        super(client);
    }

    @Override
    public String getName() {
        return "POST";
    }

    @Override
    public Response handle(final Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        return client.post(request);
    }
}
