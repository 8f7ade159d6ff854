package app.core.lib.text;

/**
 * Null-safe text checks.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * @return true if the text holds a character that is not white space
     */
    public static boolean hasText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }
}
