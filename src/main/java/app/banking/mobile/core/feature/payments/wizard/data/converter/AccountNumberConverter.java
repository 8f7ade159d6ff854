package app.banking.mobile.core.feature.payments.wizard.data.converter;

import org.apache.commons.lang3.StringUtils;

/**
 * Converts account and reference numbers between the forms shown and the forms sent.
 */
public final class AccountNumberConverter {

    private AccountNumberConverter() {
    }

    /**
     * Removes the grouping spaces of a reference number: "21 00000 00003" gives "210000000003".
     * Null stays null.
     */
    public static String normalize(String number) {
        return StringUtils.deleteWhitespace(number);
    }

    /**
     * The digits of a number: "01-2-1" gives "0121". Null stays null.
     */
    public static String digitsOnly(String number) {
        return number == null ? null : number.replaceAll("[^0-9]", "");
    }

    /**
     * The full nine-digit form of a post account: "01-2-1" gives "010000021". Other numbers are
     * returned as they are.
     */
    public static String toFullAccountNumber(String account) {
        if (account == null || !account.matches("[0-9]{2}-[0-9]{1,6}-[0-9]")) {
            return account;
        }
        String[] parts = account.split("-");
        return parts[0] + StringUtils.leftPad(parts[1], 6, '0') + parts[2];
    }

    /**
     * Groups a reference number in blocks of five digits, counted from the right:
     * "210000000003139471430009017" gives "21 00000 00003 13947 14300 09017".
     */
    public static String format(String reference) {
        String digits = normalize(reference);
        StringBuilder formatted = new StringBuilder();
        for (int end = digits.length(); end > 0; end -= 5) {
            formatted.insert(0, digits.substring(Math.max(0, end - 5), end));
            if (end > 5) {
                formatted.insert(0, ' ');
            }
        }
        return formatted.toString();
    }
}
