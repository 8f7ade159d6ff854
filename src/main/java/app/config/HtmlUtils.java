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

    /**
     * The backend's text for display with Html.fromHtml: its line breaks become {@code <br/>}.
     */
    public static String toDisplayHtml(String html) {
        return html.replace("\n", "<br/>");
    }

    /**
     * Turns plain text into the HTML the mail service expects.
     *
     * @return the text with HTML characters escaped and line breaks as {@code <br>}; null stays null
     */
    public static String toHtml(final String text) {
        if (text == null) {
            return null;
        }
        return TextUtils.htmlEncode(text).replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
