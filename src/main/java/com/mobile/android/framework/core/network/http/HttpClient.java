package com.mobile.android.framework.core.network.http;

import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.serialization.SerializationException;

import java.io.IOException;

/**
 * Sends requests and hands back their responses. The clients that send over the network and the
 * decorators that wrap them (logging, retry, offline resources, compression, parsing, caching)
 * all play this role.
 */
public interface HttpClient {

    Response get(Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException;

    Response post(Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException;

    Response put(Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException;

    Response delete(Request request) throws ServiceInitializationException, HttpCommunicationException,
            HttpTimeoutException, HttpErrorException, SerializationException, IOException;
}
