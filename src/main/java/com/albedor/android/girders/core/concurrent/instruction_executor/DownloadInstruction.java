/*
 * Downloads the resource at the URL held in source into a file under the app's files directory.
 * execute opens the connection, reads the content length, then streams the body through
 * copyWithProgress, and disconnects on every path. Credentials, when set before execute, are
 * installed as the process-wide authenticator at the moment the connection is made.
 */
package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;

import com.albedor.android.girders.core.network.http.HttpConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;

/**Download a file from http/https back end*/
public class DownloadInstruction extends AbstractProgressInstruction {
    private static final long serialVersionUID = 9085513930627845004L;
    private static final int BUFFER = 8 * 1024;

    private HttpConfiguration.AuthCredentials httpAuthCredentials;
    /**Total size of the download; replaced by the Content-Length of the response when it is known.*/
    private int totalSize;

    public DownloadInstruction(final String source, final String destination, final int totalSize) {
        super(source, destination);
        this.totalSize = totalSize;
    }

    public Object getConnection() throws IOException {
        final URL url = new URL(source);

        if (httpAuthCredentials != null) {
            // Authenticator.setDefault is process-wide. These credentials answer later
            // authentication requests from the source host until another default is set.
            Authenticator.setDefault(new Authenticator() {
                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    // Returns null for any other host, so the credentials are handed out only when
                    // the source host asks for them.
                    if (!url.getHost().equalsIgnoreCase(getRequestingHost())) {
                        return null;
                    }
                    return new PasswordAuthentication(httpAuthCredentials.getUsername(), httpAuthCredentials.getPassword().toCharArray());
                }
            });
        }

        final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setUseCaches(false);
        // The request is sent here, so getContent and getResponseHaders read from a connection
        // that is already open.
        urlConnection.connect();
        return urlConnection;
    }

    public InputStream getContent(final Object _connection) throws IOException {
        final URLConnection connection = (URLConnection) _connection;
        return connection.getInputStream();
    }

    public HttpConfiguration.AuthCredentials getHttpAuthCredentials() {
        return httpAuthCredentials;
    }

    public void getResponseHaders(final Object _connection) {
        final URLConnection connection = (URLConnection) _connection;
        final int contentLength = connection.getContentLength();
        // getContentLength gives -1 when the header is absent, and the constructor value is then
        // kept; a header of 2048 replaces a constructor value of 0 with 2048.
        if (contentLength >= 0) {
            totalSize = contentLength;
        }
    }

    @Override
    public boolean execute(final Context context) throws IOException {
        final Object connection = getConnection();
        InputStream in = null;
        try {
            in = getContent(connection);
            getResponseHaders(connection);

            // getDestinationFile creates missing parent folders before the FileOutputStream is
            // opened on the file.
            copyWithProgress(context, in, new FileOutputStream(getDestinationFile()), BUFFER, totalSize);
        } finally {
            // Runs even when opening the stream or the copy throws; in is still null only when
            // getContent failed.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            if (in != null) {
                in.close();
            }
        }

        return true;
    }

    /**
     * Must be set before execute, because the authenticator is installed in getConnection.
     */
    public void setHttpAuthCredentials(final HttpConfiguration.AuthCredentials httpAuthCredentials) {
        this.httpAuthCredentials = httpAuthCredentials;
    }

    public void setTotalSize(final int totalSize) {
        this.totalSize = totalSize;
    }

}
