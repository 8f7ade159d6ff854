/*
 * Downloads an offline resource through the shared HTTP request service instead of opening a raw
 * URL connection. getConnection sends a GET with caching turned off and returns the response
 * object. getContent and getResponseHaders take that same object and unwrap it twice through
 * ResponseWithId to reach the Response. They then read its bytes or its headers.
 */
package com.albedor.android.girders.offline.update;

import com.albedor.android.girders.core.concurrent.instruction_executor.DownloadInstruction;
import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.network.http.model.ResponseWithId;
import com.albedor.android.girders.core.serialization.SerializationException;

import app.core.ServiceLocator;
import toolkit.mobile.android.support.core.network.http.RequestConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Offline resource download instruction.
 * 
 */
public class OfflineResourceDownloadInstruction extends DownloadInstruction {

    /**
     * serial version UID.
     */
    private static final long serialVersionUID = 8351120859878662940L;

    /**
     * Offline resource download instruction.
     * @param source the url source of the resource.
     * @param destination the destination folder to download the file or the 
     *        destination filename.
     * @param progressStep a step of progress 0 to 100
     */
    public OfflineResourceDownloadInstruction(String source, String destination, int progressStep) {
        // The source is the URL string that getConnection parses later; the destination may be a
        // folder or a file name.
        super(source, destination, progressStep);
    }

    @Override
    public Object getConnection() throws IOException {
        // Parsing the source as a URL comes first, so a malformed string fails here with
        // MalformedURLException, an IOException, before any request is built.
        URL url = new URL(source);
        String message = "Downloading " + url.toString();
        URI httpUri = null;
        try {
            // A string that URL accepts but the URI parser rejects, such as one with an unescaped
            // space, ends in the URISyntaxException branch.
            httpUri = new URI(url.toExternalForm());
            Request request = new Request(httpUri);
            RequestConfiguration requestConfiguration = new RequestConfiguration();
            requestConfiguration.setUseCache(false);
            request.setRequestConfiguration(requestConfiguration);
            // The returned object becomes the connection given to getContent and
            // getResponseHaders, which cast it to a ResponseWithId wrapping another
            // ResponseWithId.
            return ServiceLocator.getInstance().getRequests().getBankRequestService().http.get(request);
        } catch (URISyntaxException e) {
            // Each checked failure is rethrown unchecked with the original kept as its cause,
            // because getConnection declares only IOException.
            throw new RuntimeException(e);
        } catch (HttpCommunicationException e) {
            throw new RuntimeException(e);
        } catch (HttpTimeoutException e) {
            throw new RuntimeException(e);
        } catch (HttpErrorException e) {
            throw new RuntimeException(e);
        } catch (ServiceInitializationException e) {
            throw new RuntimeException(e);
        } catch (SerializationException e) {
            throw new RuntimeException(e);
        } 
    }

    @Override
    public InputStream getContent(Object connection) throws IOException {
        // The outer ResponseWithId wraps another ResponseWithId, whose wrapped Response holds the
        // whole body in memory.
        byte[] data = ((ResponseWithId)((ResponseWithId)connection).getWrappedResponse()).getWrappedResponse().getResponseData();
        InputStream stream = new ByteArrayInputStream(data);
        return stream;
    }

    @Override
    public void getResponseHaders(Object connection) {
        Response response = ((ResponseWithId)((ResponseWithId)connection).getWrappedResponse()).getWrappedResponse();       
        // The total size is set only when a body exists; with no body it stays at whatever value
        // it already had.
        if (response.getResponseData() != null) {
            setTotalSize(response.getResponseData().length);
        }
        // Get http headers or null if not exist.
        String eTag = response.getHeader("ETag");
        String lastModified = response.getHeader("Last-Modified");
        getInstructionsContext();
        // always fails with a NullPointerException
        throw null;
    }
    
}
