package ext.text.common.strings;

/**
 * Splits the text of an activation code into its parts (contract number, activation code),
 * separated by ';'.
 */
public final class StringSplitter {
    private static final String SEPARATOR = ";";

    private StringSplitter() {
    }

    public static String[] split(String text) {
        if (text == null) {
            return new String[0];
        }
        return text.split(SEPARATOR, -1);
    }
}
