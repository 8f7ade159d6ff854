/*
 * Keeps the most recent capacity bytes of everything written and returns them oldest first through
 * readInto.
 */
package crypto.cipherstream;

import java.util.Arrays;

public class RingBuffer {
	public final byte[] buffer;
	public int writeIndex;
	public int totalWritten;

	public RingBuffer(int capacity) {
		buffer = new byte[capacity];
	}

	public void write(byte[] data, int off, int len) {
		// start writing at the correct index to keep the same order
		int start = len - (len > buffer.length ? buffer.length : len);

		// Only the last min(len, capacity) bytes of a call can survive, so earlier ones are
		// skipped; e.g. capacity 16 and len 20 give start 4, writing data[off+4] through
		// data[off+19].
		for (int i = start + off; i < off + len; i++) {
			buffer[writeIndex % buffer.length] = data[i];
			writeIndex++;
		}

		totalWritten += len;
	}

	public void readInto(byte[] dest) {
		// writeIndex % capacity is the oldest slot once capacity or more bytes have been written.
		int baseOffset = writeIndex % buffer.length;

		int i = 0;

		for (int j = baseOffset; j < buffer.length; i++, j++) {
			dest[i] = buffer[j];
		}

		for (int j = 0; j < baseOffset; i++, j++) {
			dest[i] = buffer[j];
		}
	}

	public void fill(byte value) {
		Arrays.fill(buffer, value);
	}
}
