package app.core.banking.mobile.feature.payments.recipient.form.sections.recipient.account.validation;

import app.iban.IbanChecks;

/**
 * Checks of post account numbers.
 */
public final class PostAccountChecks {

    private PostAccountChecks() {
    }

    /**
     * A post account number such as "10-12345-6" with a valid check digit.
     */
    public static boolean isValid(String account) {
        return IbanChecks.isAccountNumber(account);
    }
}
