/*
 * Supplies the decryption key for a given cipher and entry path.
 */
package crypto.cipherstream;

import java.security.Key;

import javax.crypto.Cipher;

public interface KeyProvider {
	Key getKey(Cipher cipher, String cipherPath);
}
