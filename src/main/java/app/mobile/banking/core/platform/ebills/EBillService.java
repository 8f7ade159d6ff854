/*
 * Builds an HTTP client whose TLS connections can present a client certificate: the constructor
 * passes the SSLContext from createSslContext to HttpClientBuilder and installs the built client
 * with setHttpClient.
 */
package app.mobile.banking.core.platform.ebills;

import ch.boye.httpclientandroidlib.impl.client.HttpClientBuilder;

import com.albedor.android.girders.core.network.http.HttpConfiguration;

import lib.mobile.android.common.core.http.base.BaseHttp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTP client that authenticates with the client certificate of the given key store (the one
 * created at activation). Without a key store it connects without a client certificate.
 */
public class EBillService extends BaseHttp {

    public EBillService(final HttpConfiguration configuration, final KeyStore keyStore, final String keyStorePassword) {
        setHttpClient(HttpClientBuilder.create().setSslcontext(createSslContext(keyStore, keyStorePassword)).build());
    }

    /**
     * Key managers come from the key store only when one is given, and then the password must be
     * non-null; passing null trust managers and null randomness makes init use the platform
     * defaults. A security failure, such as a wrong password, becomes an IllegalStateException
     * thrown from the constructor.
     */
    private static SSLContext createSslContext(final KeyStore keyStore, final String keyStorePassword) {
        try {
            KeyManager[] keyManagers = null;
            if (keyStore != null) {
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore, keyStorePassword.toCharArray());
                keyManagers = factory.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, null, null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("The client certificate can not be used", e);
        }
    }
}
