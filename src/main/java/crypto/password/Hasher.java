/*
 * Returns the SHA-256 digest of a byte array from a new MessageDigest on each call, so calls share
 * no state.
 */
package crypto.password;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest of the given bytes.
 */
public final class Hasher {

	public static byte[] hash(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("SHA-256 not available", e);
		}
	}
}
