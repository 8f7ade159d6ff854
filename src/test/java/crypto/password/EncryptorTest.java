/*
 * Round-trips data through an Encryptor with default CipherParams: encrypt returns ciphertext plus
 * a combined salt and IV, and decryptWithPassword given those and the same Hasher-hashed password
 * must restore the input.
 */
package crypto.password;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {

	@Test
	public void decryptsWithThePasswordWhatEncryptWrote() throws Exception {
		Encryptor encryptor = new Encryptor(CipherParams.createDefault());
		byte[] data = "keystore secret".getBytes(StandardCharsets.UTF_8);
		byte[] password = Hasher.hash("12345678android-id".getBytes(StandardCharsets.UTF_8));

		EncryptedData encrypted = encryptor.encrypt(data, password);

		assertArrayEquals(data, encryptor.decryptWithPassword(encrypted.getData(), encrypted.getSaltAndIv(), password));
	}
}
