/*
 * Static wrappers over Commons IO that read a whole input stream into bytes or into text in a
 * given charset, and close a stream while ignoring any failure on close.
 */
package support.io.common.util;

import org.apache.commons.io.IOUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reading and closing of streams.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static byte[] readBytes(final InputStream in) throws IOException {
        // Reads to the end of the stream but does not close it, so the caller still owns the
        // stream.
        return IOUtils.toByteArray(in);
    }

    public static String readString(final InputStream in, final Charset charset) throws IOException {
        return IOUtils.toString(in, charset);
    }

    public static void closeQuietly(final Closeable stream) {
        IOUtils.closeQuietly(stream);
    }
}
