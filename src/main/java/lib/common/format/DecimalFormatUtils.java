package lib.common.format;

/**
 * Helpers for decimal number input.
 */
public final class DecimalFormatUtils {

    private DecimalFormatUtils() {
    }

    /**
     * How often the character occurs in the text.
     */
    public static int countOccurrences(String text, Character character) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == character) {
                count++;
            }
        }
        return count;
    }
}
