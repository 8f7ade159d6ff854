/*
 * Generates a fresh 2048-bit RSA key pair from the provider given at construction, a new pair on
 * each call to create.
 */
package app.shared.mobile.framework.core.crypto.keys;

import java.security.GeneralSecurityException;
import java.security.KeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;

/**
 * Creates the RSA key pair of a device activation.
 */
public class KeyPairFactory {

    /**
     * Bit length of the RSA modulus passed to initialize.
     */
    private static final int KEY_SIZE = 2048;

    private final Provider provider;

    public KeyPairFactory(final Provider provider) {
        this.provider = provider;
    }

    public KeyPair create() throws KeyException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
            generator.initialize(KEY_SIZE);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            // Failures of getInstance, such as a provider without RSA, become a KeyException with
            // the cause kept, so callers handle one checked type.
            throw new KeyException("Can not create the key pair", e);
        }
    }
}
