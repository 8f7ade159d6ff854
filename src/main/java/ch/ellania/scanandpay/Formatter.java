package ch.ellania.scanandpay;

import java.util.Locale;

/**
 * Stateless helpers that turn raw slip values into display strings. No method checks its input for
 * null.
 */
public class Formatter {

    /**
     * Formats the account number depending on the type of account
     *
     * @param accountNumber The account number to format
     * @return a formatted string
     */
    public static String formatAccountNumber(String accountNumber) {
        // Fifteen or more characters starting with two letters count as an IBAN. Anything else,
        // including a shorter IBAN, takes the Swiss path, which needs at least two characters.
        if (accountNumber.length() >= 15 && Character.isLetter(accountNumber.charAt(0)) && Character.isLetter(accountNumber.charAt(1))) {
            return formatIBAN(accountNumber);
        } else {
            return formatSwissAccountNumber(accountNumber);
        }
    }

    /**
     * Formats an amount represented in cents, using a decimal point to separate the franc/euro
     * amount from the cents.
     * Eg. 125030 => 1250.30
     *
     * @param cents Amount in cents
     * @return a formatted string
     */
    public static String formatAmount(long cents) {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale is. 125030 splits into 1250
        // and 30, and 5 gives 0.05.
        return String.format(Locale.ENGLISH, "%d.%02d", cents / 100, cents % 100);
    }

    /**
     * Formats an IBAN code. Groups of four characters are separated by whitespaces.
     * Eg. CH4431999123000889012 => CH44 3199 9123 0008 8901 2
     *
     * @param iban The IBAN code to format
     * @return a formatted string
     */
    private static String formatIBAN(String iban) {
        // Spaces are removed first so an IBAN that is already grouped gets regrouped cleanly. The
        // last group may be shorter than four.
        iban = iban.replace(" ", "");
        StringBuilder buf = new StringBuilder();
        for (int i = 0, len = iban.length(); i < len; ) {
            if (buf.length() > 0) {
                buf.append(' ');
            }
            int l = Math.min(len - i, 4);
            buf.append(iban, i, i + l);
            i += l;
        }
        return buf.toString();
    }

    /**
     * Formats a QR (BVR) reference. Groups of five digits are separated by whitespaces, but from
     * right to left starting with the least significant digit.
     * Eg. 1234567890 => 12345 67890
     *
     * @param reference The QR reference to format
     * @return a formatted string
     */
    private static String formatQRReference(String reference) {
        StringBuilder buf = new StringBuilder(32);
        // The first group takes length % 5 characters so the full groups line up at the right
        // edge, and 27 digits give a group of 2 followed by five groups of 5. With a remainder of
        // 0 the first pass appends nothing and adds no space.
        for (int i = 0, len = reference.length(), l = len % 5; i < reference.length(); l = 5) {
            if (buf.length() > 0) {
                buf.append(' ');
            }
            buf.append(reference, i, i + l);
            i += l;
        }
        return buf.toString();
    }

    /**
     * Formats a reference, whether a QR (BVR) reference, or a structured creditor reference
     * starting with "RF".
     *
     * @param reference The reference to format
     * @return a formatted string
     */
    public static String formatReference(String reference) {
        if (reference.startsWith("RF")) {
            return formatStructuredCreditorReference(reference);
        } else {
            return formatQRReference(reference);
        }
    }

    /**
     * Formats a structured creditor reference. Zeros following the first four characters are
     * dropped and the rest is grouped by four characters.
     * Eg. RF2202770000000000000948 => RF22 2770 0000 0000 0000 948
     *
     * @param reference The structured creditor reference to format
     * @return a formatted string
     */
    private static String formatStructuredCreditorReference(String reference) {
        reference = reference.replace(" ", "");
        int len = reference.length();
        if (len <= 4) {
            return reference;
        }
        StringBuilder buf = new StringBuilder(32);
        buf.append(reference.substring(0, 4));
        int i = 4;
        // If only zeros follow the first four characters, the result is just those four.
        while (i < len && reference.charAt(i) == '0') {
            i++;
        }
        // Group by 4
        while (i < reference.length()) {
            int l = Math.min(len - i, 4);
            buf.append(' ');
            buf.append(reference, i, i + l);
            i += l;
        }
        return buf.toString();
    }

    /**
     * Formats a Swiss account number. The first two digits, the following digits without leading
     * zeros and the last digit are separated by hyphens.
     * Eg. 010001628 => 01-162-8
     *
     * @param accountNumber The account number to format
     * @return a formatted string
     */
    private static String formatSwissAccountNumber(String accountNumber) {
        // The capacity allows for the two hyphens. With exactly two characters the result is only
        // the prefix and one hyphen.
        StringBuilder buf = new StringBuilder(accountNumber.length() + 2);
        boolean significant = false;
        buf.append(accountNumber.charAt(0));
        buf.append(accountNumber.charAt(1));
        buf.append('-');
        for (int i = 2, len = accountNumber.length(); i < len; i++) {
            char c = accountNumber.charAt(i);
            // Leading zeros of the middle digits are dropped, but later zeros are kept, so
            // 010001628 keeps 162.
            if (!significant && (c != '0')) {
                significant = true;
            }
            if (significant) {
                buf.append(c);
            }
            // The hyphen goes in after the second-to-last character, so the last character always
            // stands alone.
            if (i == (len - 2)) {
                buf.append('-');
            }
        }
        return buf.toString();
    }
}
