/*
 * Checks that CipherStreamFactory, configured for AES/CBC with PKCS5 padding, decrypts a stored
 * asset laid out as a 16-byte IV followed by the ciphertext. It also checks that opening a path
 * the StreamSource does not know gives null. The test encrypts with the JCE itself, serves the
 * bytes through a lambda StreamSource and reads them back through the factory.
 */
package crypto.cipherstream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.security.crypto.core.encryption.stream.StreamSource;

@RunWith(RobolectricTestRunner.class)
public class CipherStreamFactoryTest {

	@Test
	public void opensAesCbcStreamWithPrefixedIv() throws Exception {
		final Key key = new SecretKeySpec(new byte[32], "AES"); // test key
		byte[] iv = new byte[16];
		// A non-zero IV means the first block decrypts correctly only if the factory takes the IV
		// from the stored prefix rather than using zeros.
		iv[0] = 7;
		// These 41 UTF-8 bytes are padded by PKCS5 to 48 bytes of ciphertext, so the stored asset
		// is 16 + 48 = 64 bytes.
		byte[] plain = "an encrypted asset, longer than one block".getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(iv);
		file.write(cipher.doFinal(plain));
		final byte[] stored = file.toByteArray();

		// Only "asset.bin" resolves; any other path gives null, and the last assertion expects the
		// factory to pass that on as null.
		StreamSource source = path -> "asset.bin".equals(path) ? new ByteArrayInputStream(stored) : null;
		CipherStreamFactory factory = new CipherStreamFactory(
				CipherStreamFactory.Config.createAesCbc(source, (c, path) -> key));

		ByteArrayOutputStream read = new ByteArrayOutputStream();
		try (InputStream in = factory.open("asset.bin")) {
			// An 8-byte buffer, half an AES block, makes the loop read in chunks that do not line
			// up with cipher block boundaries.
			byte[] buffer = new byte[8];
			for (int n; (n = in.read(buffer)) > -1; ) {
				read.write(buffer, 0, n);
			}
		}
		assertArrayEquals(plain, read.toByteArray());
		assertNull(factory.open("missing.bin"));
	}
}
