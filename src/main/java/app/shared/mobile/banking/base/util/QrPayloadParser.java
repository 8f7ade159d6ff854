package app.shared.mobile.banking.base.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The payload of an activation QR code: Base64-encoded text.
 */
public final class QrPayloadParser {

    private QrPayloadParser() {
    }

    /**
     * @return true if the payload is non-empty Base64
     */
    public static boolean isValid(String payload) {
        if (payload == null || payload.trim().isEmpty()) {
            return false;
        }
        try {
            return Base64.decode(payload.trim(), Base64.DEFAULT).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @return the payload's text in the given charset, or null if the charset is not supported
     */
    public static String decode(String payload, String charsetName) {
        try {
            return new String(Base64.decode(payload.trim(), Base64.DEFAULT), charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
