package com.albedor.android.girders.offline.update;

import com.albedor.android.girders.core.concurrent.instruction_executor.DownloadInstruction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * {@link InputStream} offline resource download instruction.
 * 
 * 
 */
public class InputStreamOfflineResourceDownloadInstruction extends DownloadInstruction {
    private static final long serialVersionUID = 7212557224245499218L;

    /**
     * Public constructor.
     * 
     * @param source the source of the file.
     * @param destination the destination of the file.
     * @param progressStep the progress step.
     */
    public InputStreamOfflineResourceDownloadInstruction(String source, String destination, int progressStep) {
        super(source, destination, progressStep);
    }

    @Override
    public Object getConnection() throws IOException {
        URLConnection httpConnection;
        // A malformed source is thrown as MalformedURLException, which is an IOException.
        URL url = new URL(source);
        String message = "Downloading " + url.toString();
        // Opening does not connect yet; the connection is made when the headers or the content are
        // first read.
        httpConnection = url.openConnection();
        return httpConnection;
    }

    
    @Override
    public InputStream getContent(Object connection) throws IOException {
        // The connection must be the URLConnection returned by getConnection, or the cast fails.
        InputStream receivedData = ((URLConnection)connection).getInputStream();
        return receivedData;
    }
    
    @Override
    public void getResponseHaders(Object connection) {
        URLConnection httpConnection = ((URLConnection)connection);       
        // getContentLength returns -1 when the server sends no usable length.
        setTotalSize(httpConnection.getContentLength());
        
        // Get http headers or null if not exist.
        String eTag = httpConnection.getHeaderField("ETag");
        String lastModified = httpConnection.getHeaderField("Last-Modified");
        getInstructionsContext();
        // always fails with a NullPointerException
        throw null;
    }

}
