package app.shared.mobile.banking.base.security.login.support;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * The cryptography provider used for the activation keys.
 */
public final class CryptoSupport {

    private CryptoSupport() {
    }

    /**
     * @return the platform's provider of RSA key pairs.
     */
    public static Provider getProvider() {
        try {
            return KeyPairGenerator.getInstance("RSA").getProvider();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("RSA is not available", e);
        }
    }
}
