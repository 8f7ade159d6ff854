/*
 * Reads the AES/CBC initialization vector for a cipher from a stream, either from its first block,
 * which stays consumed, or from its last block, after which the stream is rewound to the start.
 * readParameters loads that IV into AlgorithmParameters. getLookAheadSize returns the number of
 * trailing bytes to keep from the cipher: none when the IV is prefixed, one block when it is
 * appended. Both reject any cipher whose transformation does not start with "AES/CBC".
 */
package crypto.cipherstream;

import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class CbcIvReader implements IvSource {

	public final boolean ivPrefixed;

	/**
	 * @param ivPrefixed if false, assumes the IV is appended at the end of the input stream.
	 */
	public CbcIvReader(boolean ivPrefixed) {
		this.ivPrefixed = ivPrefixed;
	}

	@Override
	public AlgorithmParameters readParameters(Cipher cipher, String path, InputStream in) throws IOException {
		checkAlgorithm(cipher);

		AlgorithmParameters params;

		if (cipher.getParameters() == null) {
			// the provider gave no parameters, create AES parameters instead
			try {
				params = AlgorithmParameters.getInstance("AES");
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(String.format("AES algorithm not found in provider %s", cipher.getProvider()));
			}
		} else {
			params = cipher.getParameters();
		}

		// The IV is one cipher block long, 16 bytes for AES.
		int length = cipher.getBlockSize();
		byte[] iv = new byte[length];

		if (ivPrefixed) {
			int total = 0;
			int n;
			// One read may return fewer bytes than asked, so reads repeat at the advancing offset
			// until the block is full; a return of 0 or -1 ends the loop.
			while (total < length && (n = in.read(iv, total, length - total)) > 0) {
				total += n;
			}
			if (total < length) {
				throw new RuntimeException(String.format((Locale) null, "Unable to read at least %d bytes from input stream", length));
			}
		} else {
			if (!in.markSupported()) {
				throw new RuntimeException("Stream is not markable");
			}

			// The read limit of Integer.MAX_VALUE lets reset() return to the start after the whole
			// stream has been read.
			in.mark(Integer.MAX_VALUE);

			try {
				// Only the last block survives; e.g. a 100-byte stream with 16-byte blocks leaves
				// bytes 84 to 99 as the IV.
				RingBuffer lastBytes = new RingBuffer(length);
				byte[] buffer = new byte[4096];
				int read = 0;

				try {
					while ( (read = in.read(buffer)) > -1) {
						// only count valid data
						lastBytes.write(buffer, 0, read);
					}

					lastBytes.readInto(iv);
				} finally {
					// wipe early
					lastBytes.fill((byte) 0);
				}
			} finally {
				// Rewinds even when reading fails, so decryption starts at the first byte while
				// the look-ahead hides the trailing IV.
				in.reset();
			}
		}

		try {
			params.init(new IvParameterSpec(iv));
		} catch (InvalidParameterSpecException e) {
			throw new RuntimeException("Invalid parameters", e);
		} finally {
			// The local IV array is zeroed whether or not init succeeds.
			Arrays.fill(iv, (byte) 0);
		}

		return params;
	}

	@Override
	public int getLookAheadSize(Cipher cipher, String path, InputStream in) throws IOException {
		checkAlgorithm(cipher);

		if (ivPrefixed) {
			return 0;
		}

		return cipher.getBlockSize();
	}

	public final void checkAlgorithm(Cipher cipher) {
		if (!cipher.getAlgorithm().startsWith("AES/CBC")) {
			throw new RuntimeException("AES/CBC not supported");
		}
	}
}
