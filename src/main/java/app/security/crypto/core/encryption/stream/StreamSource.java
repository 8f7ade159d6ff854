package app.security.crypto.core.encryption.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream stored under path, or returns null when there is none.
 */
public interface StreamSource {
	InputStream open(String path) throws IOException;
}
