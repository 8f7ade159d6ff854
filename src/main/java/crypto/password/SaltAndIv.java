/*
 * Holds the salt and IV arrays exactly as passed in, without copying.
 */
package crypto.password;

public class SaltAndIv {
	public final byte[] salt;
	public final byte[] iv;

	public SaltAndIv(byte[] salt, byte[] iv) {
		this.salt = salt;
		this.iv = iv;
	}

	public byte[] getIv() {
		return iv;
	}

	public byte[] getSalt() {
		return salt;
	}
}
