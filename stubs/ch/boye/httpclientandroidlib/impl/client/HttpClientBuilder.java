/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.impl.client;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class HttpClientBuilder {

    private SSLContext sslContext;

    public static HttpClientBuilder create() {
        return new HttpClientBuilder();
    }

    public final HttpClientBuilder setSslcontext(final SSLContext sslContext) {
        this.sslContext = sslContext;
        return this;
    }

    /**
     * TLS goes through {@link TlsSocketFactory}: Apache's own SSL socket factory needs classes that
     * Android's old built-in copy of org.apache.http shadows.
     */
    public CloseableHttpClient build() {
        try {
            SSLContext context = sslContext != null ? sslContext : SSLContext.getDefault();
            return new CloseableHttpClient(org.apache.http.impl.client.HttpClientBuilder.create()
                    .setSSLSocketFactory(new TlsSocketFactory(context)).build());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
