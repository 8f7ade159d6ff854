/*
 * Pairs ciphertext with the salt and IV that decryptWithPassword needs to reverse it.
 */
package crypto.password;

public class EncryptedData {
	public final byte[] data;
	public final SaltAndIv saltAndIv;

	public EncryptedData(byte[] data, SaltAndIv saltAndIv) {
		this.data = data;
		this.saltAndIv = saltAndIv;
	}

	public byte[] getData() {
		return data;
	}

	public SaltAndIv getSaltAndIv() {
		return saltAndIv;
	}
}
