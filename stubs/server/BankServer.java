/*
 * Stand-in for the bank's server (serverUrl in application.conf, which points at this machine): a small
 * local HTTP server that answers each request with the response file that the demo backend
 * (MockHttpClient) picks for the same URL and body. It listens on the loopback address only; the start
 * command and the tests that need it start it, and close() stops it.
 */
package server;

import com.albedor.android.mbanking.base.service.controller.MockHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import app.core.ServiceLocator;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpUriRequest;
import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;

public final class BankServer implements AutoCloseable {

    private final HttpServer server;

    private BankServer(final HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server at the configured serverUrl, waiting up to ten seconds for its port to come free.
     */
    public static BankServer start() throws IOException, InterruptedException {
        URI serverUrl = URI.create(ServiceLocator.getInstance().getConfig().getString("serverUrl"));
        InetAddress address = InetAddress.getByName(serverUrl.getHost());
        if (!address.isLoopbackAddress()) {
            throw new IllegalStateException("serverUrl does not point at this machine: " + serverUrl);
        }
        HttpServer server = HttpServer.create();
        for (int attempt = 0; ; attempt++) {
            try {
                server.bind(new InetSocketAddress(address, serverUrl.getPort()), 0);
                break;
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        String origin = serverUrl.getScheme() + "://" + serverUrl.getRawAuthority();
        server.createContext("/", exchange -> answer(origin, exchange));
        server.start();
        return new BankServer(server);
    }

    private static void answer(final String origin, final HttpExchange exchange) throws IOException {
        try (exchange) {
            URI url = URI.create(origin + exchange.getRequestURI());
            byte[] body = exchange.getRequestBody().readAllBytes();
            HttpUriRequest request;
            if ("POST".equals(exchange.getRequestMethod())) {
                HttpPost post = new HttpPost(url);
                BasicHttpEntity entity = new BasicHttpEntity();
                entity.setContent(new ByteArrayInputStream(body));
                post.setEntity(entity);
                request = post;
            } else {
                request = new HttpGet(url);
            }
            HttpEntity entity;
            try {
                entity = new MockHttpClient(true, false).execute(request).getEntity();
            } catch (RuntimeException e) {
                // the demo backend has no response file for this request
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = entity.getContent().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", entity.getContentType().getValue());
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
