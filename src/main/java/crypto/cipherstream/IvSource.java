package crypto.cipherstream;

import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

/**
 * Says where a stream's IV comes from and how many trailing bytes decryption must look ahead over.
 * readParameters may consume bytes from the stream it is given.
 */
public interface IvSource {
	/**
	 * Reads the algorithm parameters for the cipher from the input stream.
	 *
	 * @param cipher cipher
	 * @param path entry path
	 * @param in input stream
	 * @return the initialized parameters
	 */
	AlgorithmParameters readParameters(Cipher cipher, String path, InputStream in) throws IOException;

	/**
	 * @param cipher cipher
	 * @param path entry path
	 * @param in input stream
	 * @return number of bytes to look ahead while decrypting, 0 if none
	 */
	int getLookAheadSize(Cipher cipher, String path, InputStream in) throws IOException;
}
