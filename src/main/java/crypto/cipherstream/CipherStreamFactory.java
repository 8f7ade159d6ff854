/*
 * Opens an entry from the configured source and wraps it in a decrypting CipherInputStream. open
 * reads the IV through the IvSource, gets the key from the KeyProvider and initializes the cipher
 * for decryption. When the IvSource asks for look-ahead, it inserts a LookAheadInputStream so the
 * trailing bytes never reach the cipher. Config bundles these collaborators, and its factories
 * check the transformation once up front.
 */
package crypto.cipherstream;

import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;

import app.security.crypto.core.encryption.stream.StreamSource;

public final class CipherStreamFactory implements StreamSource {
	public final Config config;

	public CipherStreamFactory(Config config) {
		this.config = config;
	}

	@Override
	public InputStream open(String path) throws IOException {
		InputStream meta = config.source.open(path);

		// A missing entry is passed on as null rather than an error.
		if (meta == null) {
			return null;
		}

		Cipher cipher;

		try {
			cipher = Cipher.getInstance(config.transformation);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			closeQuietly(meta);
			throw new RuntimeException(String.format("Cipher %s not found", config.transformation), e);
		}

		AlgorithmParameters params;

		try {
			// Must run before the cipher is built into a stream: with a prefixed IV this read
			// consumes the IV bytes, leaving the stream at the first ciphertext byte.
			params = config.ivSource.readParameters(cipher, path, meta);
		} catch (Throwable e) {
			// Each failure path closes the source before throwing; once the CipherInputStream is
			// returned, closing it is the caller's job.
			closeQuietly(meta);
			throw e;
		}

		if (params == null) {
			closeQuietly(meta);
			throw new RuntimeException("AlgorithmParameters are null");
		}

		Key key = config.keyProvider.getKey(cipher, path);

		if (key == null) {
			closeQuietly(meta);
			throw new RuntimeException("Key is null");
		}

		try {
			cipher.init(Cipher.DECRYPT_MODE, key, params);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			closeQuietly(meta);
			throw new RuntimeException("Unable to init cipher", e);
		}

		// Asked after init, on the same stream that readParameters has already positioned.
		int lookAheadSize = config.ivSource.getLookAheadSize(cipher, path, meta);

		if (lookAheadSize > 0) {
			// 4096 is the read buffer size; the look-ahead bytes are added on top of it.
			return new CipherInputStream(new LookAheadInputStream(meta, lookAheadSize, 4096), cipher);
		} else {
			return new CipherInputStream(meta, cipher);
		}
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException ignored) {
		}
	}

	public static final class Config {
		public final StreamSource source;
		public final String transformation;
		public final KeyProvider keyProvider;
		public final IvSource ivSource;

		public Config(StreamSource source, String transformation, KeyProvider keyProvider, IvSource ivSource) {
			this.source = source;
			this.transformation = transformation;
			this.keyProvider = keyProvider;
			this.ivSource = ivSource;
		}

		public static Config create(StreamSource source, String algorithm, String mode, String padding, KeyProvider keyProvider, IvSource ivSource) {
			String transformation = String.format("%s/%s/%s", algorithm, mode, padding);

			try {
				// Building a throwaway cipher makes an unknown transformation fail at
				// configuration time instead of on the first open.
				Cipher.getInstance(transformation);
			} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
				throw new RuntimeException(String.format("Unknown transformation %s", transformation), e);
			}

			return new Config(source, transformation, keyProvider, ivSource);
		}

		public static Config createAesCbc(StreamSource source, KeyProvider keyProvider) {
			// A prefixed IV, so open adds no look-ahead for this configuration.
			return create(source, "AES", "CBC", "PKCS7Padding", keyProvider, new CbcIvReader(true));
		}
	}
}
