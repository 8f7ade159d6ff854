/*
 * Encrypts and decrypts byte arrays, configured by a CipherParams. Keys come from a password, from
 * raw key bytes, or, for the repeating XOR pad, from the pad itself. encrypt derives a key from
 * the password and a fresh random salt. It encrypts under an IV that the provider supplies or that
 * is generated here, and returns the salt and IV in EncryptedData. decryptWithPassword rebuilds
 * the same key from those values. Input checks throw Guava's IllegalArgumentException, while
 * failures inside the cryptography are wrapped in EncryptionException.
 */
package crypto.password;

import com.google.common.base.Preconditions;
import com.albedor.android.girders.core.encryption.EncryptionException;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An util class for encrypting and decrypting data based on password.
 */
public class Encryptor {

	public final CipherParams params;

	public Encryptor(CipherParams params) {
		this.params = params;
	}

	public static void checkData(byte[] data) throws EncryptionException {
		// Null or empty input fails here with IllegalArgumentException, not EncryptionException.
		Preconditions.checkArgument(data != null && data.length > 0, "No data to encrypt/decrypt");
	}

	public static void checkDataAndKey(byte[] data, byte[] key) throws EncryptionException {
		checkData(data);
		checkKey(key);
	}

	public static void checkKey(byte[] key) throws EncryptionException {
		Preconditions.checkArgument(key != null && key.length > 0, "No password specified");
	}

	public static char[] toChars(byte[] bytes) {
		int len = bytes.length;
		char[] chars = new char[len];
		for (int i=0; i < len; i++) {
			chars[i] = (char)bytes[i];
		}
		return chars;
	}

    public static byte[] xorOneTimePad(byte[] data, byte[] otp) throws EncryptionException {
        checkData(data);
        Preconditions.checkArgument(otp != null && otp.length > 0, "No key for otp encryption specifed");
        try {
            int len = data.length;
            byte[] result = new byte[len];
            byte[] key = otp;
            int keyLength = key.length;
            for (int i=0; i < len; i++) {
                // A pad shorter than the data repeats: with 5 data bytes and a 2-byte pad the pad
                // indices run 0,1,0,1,0. Applying the same pad twice returns the original data.
                result[i] = (byte) (data[i] ^ key[i % keyLength]);
            }
            return result;
        } catch(Exception e) {
            throw new EncryptionException("Error encrypting/decrypting data", e);
        }
    }

	public byte[] decryptWithKey(byte[] data, byte[] key) throws EncryptionException {
		checkDataAndKey(data, key);
		try {
			Cipher cipher = Cipher.getInstance(params.getTransformation());
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, params.getAlgorithm()));
			return cipher.doFinal(data);
		} catch(Exception e) {
			throw new EncryptionException("Error decrypting data (incorrect password?)", e);
		}
	}

	public byte[] decryptWithPassword(byte[] data, SaltAndIv pass, byte[] password) throws EncryptionException {
		checkDataAndKey(data, password);
		// The salt and IV must be those returned by encrypt; a different salt derives a different
		// key.
		Preconditions.checkArgument(pass != null && pass.getSalt().length > 0,
			 "Salt must provided, it must be the same which was used to encrypt the data");
		Preconditions.checkArgument(pass.getIv() != null && pass.getIv().length > 0,
				 "Initialization vector must provided, it must be the same which was used to encrypt the data");

		try {
			SecretKey secretKey1 = SecretKeyFactory.getInstance(params.getKeyFactoryAlgorithm())
					.generateSecret(new PBEKeySpec(toChars(password), pass.getSalt(), params.getIterationCount(),
							params.getKeyLength()));
			// The derived bytes are rewrapped as a key of params.getAlgorithm(), e.g. "AES", so
			// the key type matches the cipher rather than the key-derivation algorithm.
			SecretKey secretKey = new SecretKeySpec(secretKey1.getEncoded(), params.getAlgorithm());
			Cipher cipher = Cipher.getInstance(params.getTransformation());
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(pass.getIv()));
			return cipher.doFinal(data);
		} catch(Exception e) {
			throw new EncryptionException("Error decrypting data (incorrect password?)", e);
		}
	}

	/**
	 * Encrypt the given data with a password. The password is used to derive a key which is used
	 * to encrypt the data.
	 *
	 * @param data the data to encrypt
	 * @param password the password to derive the key from
	 * @return an object containing the encrypted data and all the necessary parameters for a later decryption
	 * @throws EncryptionException if the encryption fails
	 */
	public EncryptedData encrypt(byte[] data, byte[] password) throws EncryptionException {
		checkDataAndKey(data, password);

		try {
			// generate secret key from password
			byte[] salt = SecureRandom.getSeed(params.getSaltLength());
			// The salt drawn above is 64 bytes with default params and is returned so decryption
			// can repeat this derivation with the same iteration count and key length.
			SecretKey secretKey1 = SecretKeyFactory.getInstance(params.getKeyFactoryAlgorithm())
							.generateSecret(new PBEKeySpec(toChars(password), salt, params.getIterationCount(), params.getKeyLength()));
			SecretKey secretKey = new SecretKeySpec(secretKey1.getEncoded(), params.getAlgorithm());

			// encrypt data
			byte[] encryptedData = null;
			byte[] initVector = null;

			Cipher cipher = Cipher.getInstance(params.getTransformation());
			// No IV is passed here, so any IV the provider generates is read back from
			// getParameters below.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			AlgorithmParameters parameters = cipher.getParameters();

			if (parameters == null || parameters.getParameterSpec(IvParameterSpec.class) == null) {
				// the provider supplied no IV, generate one

				cipher = Cipher.getInstance(params.getTransformation());
				// A new cipher gets an explicit 16-byte IV, the AES block size, from a SHA1PRNG
				// seeded with 256 generated bytes.
				initVector = new byte[16];
				SecureRandom random1=SecureRandom.getInstance("SHA1PRNG");
				random1.setSeed(random1.generateSeed(256));
				random1.nextBytes(initVector);
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(initVector));
			} else {
				// The provider's IV is kept, since decryption needs the exact IV used here.
				initVector = parameters.getParameterSpec(IvParameterSpec.class).getIV();
			}

			encryptedData = cipher.doFinal(data);

			return new EncryptedData(encryptedData, new SaltAndIv(salt, initVector));
		} catch (Exception e) {
			throw new EncryptionException("Error encrypting data", e);
		}
	}
}
