/*
 * Creates an in-memory key store of the type given at construction and puts one private key entry
 * into it under an alias and a password. parseCertificate turns an X.509 certificate stream into a
 * Certificate for the chain that build expects.
 */
package app.shared.mobile.framework.core.crypto.keys;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Builds a key store holding one private key with its certificate chain.
 */
public class KeystoreBuilder {

    private final String type;

    public KeystoreBuilder(final String type) {
        this.type = type;
    }

    public static Certificate parseCertificate(final InputStream in) throws CertificateException {
        // Reads one X.509 certificate from the stream.
        return CertificateFactory.getInstance("X.509").generateCertificate(in);
    }

    public KeyStore build(final String password, final String alias, final PrivateKey privateKey,
                          final Certificate[] certificateChain)
            throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(type);
        // Loading with a null stream initializes an empty store; without a load, setKeyEntry would
        // throw KeyStoreException.
        keyStore.load(null, null);
        // Password must not be null because of toCharArray; it protects this entry. The chain
        // belongs to the public key matching privateKey.
        keyStore.setKeyEntry(alias, privateKey, password.toCharArray(), certificateChain);
        return keyStore;
    }
}
