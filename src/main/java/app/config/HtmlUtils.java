package app.config;

import android.text.TextUtils;

/**
 * Text helpers for HTML.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Escapes the HTML special characters of a text ({@code <, >, &, ", '}).
     */
    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }
}
