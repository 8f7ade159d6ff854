/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.impl.client;

import javax.net.ssl.SSLContext;

public class HttpClientBuilder {

    private final org.apache.http.impl.client.HttpClientBuilder builder = org.apache.http.impl.client.HttpClientBuilder.create();

    public static HttpClientBuilder create() {
        return new HttpClientBuilder();
    }

    public final HttpClientBuilder setSslcontext(final SSLContext sslContext) {
        builder.setSSLContext(sslContext);
        return this;
    }

    public CloseableHttpClient build() {
        return new CloseableHttpClient(builder.build());
    }
}
