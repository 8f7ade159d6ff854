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
}
