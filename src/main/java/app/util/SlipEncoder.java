package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the text of a scanned slip for sending: Base64 of its UTF-8 bytes, in lines of 76.
 */
public final class SlipEncoder {

    private SlipEncoder() {
    }

    public static String encode(String slipText) {
        return Base64.encodeToString(slipText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
