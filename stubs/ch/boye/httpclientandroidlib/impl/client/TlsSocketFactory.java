/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.impl.client;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

/**
 * Opens TLS connections with the given SSL context and checks the server's host name.
 */
class TlsSocketFactory implements LayeredConnectionSocketFactory {

    private final SSLContext sslContext;

    TlsSocketFactory(final SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    @Override
    public Socket createSocket(final HttpContext context) {
        return new Socket();
    }

    @Override
    public Socket connectSocket(final int connectTimeout, final Socket socket, final HttpHost host,
                                final InetSocketAddress remoteAddress, final InetSocketAddress localAddress,
                                final HttpContext context) throws IOException {
        Socket sock = socket != null ? socket : createSocket(context);
        if (localAddress != null) {
            sock.bind(localAddress);
        }
        sock.connect(remoteAddress, connectTimeout);
        return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(final Socket socket, final String target, final int port,
                                      final HttpContext context) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, target, port, true);
        sslSocket.startHandshake();
        // The host name is checked after the handshake by HttpsURLConnection's default verifier,
        // not by the verifier that Apache's SSLConnectionSocketFactory applies by default.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Host name '" + target + "' does not match the certificate");
        }
        return sslSocket;
    }
}
