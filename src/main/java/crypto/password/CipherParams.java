/*
 * An immutable bundle of the transformation, key-derivation algorithm and derivation sizes that
 * Encryptor reads through the getters.
 */
package crypto.password;

/**
 * Parameters which define the actual cipher to be used.
 */
public class CipherParams {

	public final String algorithm;
	public final String transformation;
	public final String keyFactoryAlgorithm;
	/**
	 * Key length in bits, passed unchanged to PBEKeySpec.
	 */
	public final int keyLength;
	public final int iterationCount;
	/**
	 * Salt length in bytes, used as the count for SecureRandom.getSeed.
	 */
	public final int saltLength;

	public CipherParams(String algorithm, String transformation, String keyFactoryAlgorithm, int keyLength,
			int iterationCount, int saltLength) {
		this.algorithm = algorithm;
		this.transformation = transformation;
		this.keyFactoryAlgorithm = keyFactoryAlgorithm;
		this.keyLength = keyLength;
		this.iterationCount = iterationCount;
		this.saltLength = saltLength;
	}

	public static CipherParams createDefault() {
		String algorithm = "AES";
		String cipher = algorithm + "/CBC/PKCS5Padding";
		String keyFactoryAlgorithm = "PBEWITHSHA256AND256BITAES-CBC-BC";
		int keyLengthInBits = 256;
		int iterationCount = 2048;
		// A quarter of the key length in bits: 256 / 4 = 64 bytes of salt.
		int saltLengthInBytes = keyLengthInBits / 4;

		return new CipherParams(algorithm, cipher, keyFactoryAlgorithm,
			keyLengthInBits, iterationCount, saltLengthInBytes);
	}

	public String getAlgorithm() {
		return this.algorithm;
	}

	public String getTransformation() {
		return this.transformation;
	}

	public String getKeyFactoryAlgorithm() {
		return this.keyFactoryAlgorithm;
	}

	public int getIterationCount() {
		return this.iterationCount;
	}

	public int getKeyLength() {
		return this.keyLength;
	}

	public int getSaltLength() {
		return this.saltLength;
	}

	/**
	 * Returns a new instance that differs only in transformation and leaves this one unchanged.
	 */
	public CipherParams withTransformation(String transformation) {
		return new CipherParams(this.algorithm, transformation, this.keyFactoryAlgorithm,
			this.keyLength, this.iterationCount, this.saltLength);
	}
}
