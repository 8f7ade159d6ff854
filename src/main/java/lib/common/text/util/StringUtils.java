package lib.common.text.util;

/**
 * Null-safe string checks of the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * @return true if the text holds at least one character that is not white space
     */
    public static boolean hasText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /**
     * @return true if the text is null or holds only white space
     */
    public static boolean isMissing(CharSequence text) {
        return !hasText(text);
    }

    /**
     * @return the text, or the default when the text is null or holds only white space
     */
    public static String orDefault(String text, String defaultText) {
        return hasText(text) ? text : defaultText;
    }

    /**
     * @return the text, or the default when the text is null
     */
    public static String withDefault(String text, String defaultText) {
        return text != null ? text : defaultText;
    }

    /**
     * @return the part before the last separator, or the whole text when it holds none
     */
    public static String substringBeforeLast(String text, String separator) {
        int index = text == null ? -1 : text.lastIndexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }
}
