package app.config;

import android.text.TextUtils;

/**
 * Turns plain text into the HTML the mail service expects.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * @return the text with HTML characters escaped and line breaks as {@code <br>}; null stays null
     */
    public static String toHtml(final String text) {
        if (text == null) {
            return null;
        }
        return TextUtils.htmlEncode(text).replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
