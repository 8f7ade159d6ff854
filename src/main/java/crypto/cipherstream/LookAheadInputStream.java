/*
 * Passes bytes through from a wrapped stream but reports end of stream early, so the last
 * lookAheadSize bytes are never delivered. After each read or skip, fillLookAhead peeks ahead
 * under a mark and resets. If the source cannot fill the look-ahead, the call returns -1 instead
 * of its count.
 */
package crypto.cipherstream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LookAheadInputStream extends InputStream {
	public final InputStream source;
	public final byte[] lookAhead;

	public LookAheadInputStream(InputStream source, int lookAheadSize, int bufferSize) {
		// Sized bufferSize + lookAheadSize, e.g. 4096 + 16 = 4112, so the peeked bytes fit beside
		// a full read.
		this.source = new BufferedInputStream(source, bufferSize + lookAheadSize);
		this.lookAhead = new byte[lookAheadSize];
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	public final int fillLookAhead() throws IOException {
		int read = 0;

		// The mark covers exactly the peek, so reset() in finally puts the source back where the
		// caller's next read begins.
		source.mark(lookAhead.length);

		try {
			while (read < lookAhead.length) {
				int i = source.read(lookAhead, read, lookAhead.length - read);

				// end of stream reached before the look-ahead was filled
				if (i < 0) {
					return i;
				}

				read += i;
			}
		} finally {
			source.reset();
		}

		return read;
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public int read() throws IOException {
		int read = source.read();

		if (read < 0) {
			return read;
		}

		int i = fillLookAhead();

		// -1 means fewer than lookAheadSize bytes remain after this byte, so the byte is dropped
		// and end of stream is reported.
		if (i < 0) {
			return i;
		}

		return read;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long skipped = source.skip(byteCount);

		if (skipped < 0) {
			return skipped;
		}

		int i = fillLookAhead();

		if (i < 0) {
			return i;
		}

		return skipped;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		int read = source.read(buffer, byteOffset, byteCount);

		if (read < 0) {
			return read;
		}

		int i = fillLookAhead();

		if (i < 0) {
			return i;
		}

		return read;
	}
}
