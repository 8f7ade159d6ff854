package app.iban;

import app.payments.validation.PaymentValidator;

/**
 * Tells IBANs and account numbers apart, on the checks of {@link PaymentValidator}.
 */
public final class IbanChecks {

    private IbanChecks() {
    }

    /**
     * A valid IBAN (mod-97 check digits).
     */
    public static boolean isIban(String value) {
        return PaymentValidator.isValidIban(value);
    }

    /**
     * A valid Swiss or Liechtenstein IBAN.
     */
    public static boolean isDomesticIban(String value) {
        return PaymentValidator.isValidSwissIban(value);
    }

    public static boolean isForeignIban(String value) {
        return isIban(value) && !isDomesticIban(value);
    }

    /**
     * A Swiss IBAN: its bank is known by its clearing number (SIC).
     */
    public static boolean isSicAccount(String value) {
        return isDomesticIban(value);
    }

    /**
     * A post account number such as "10-12345-6".
     */
    public static boolean isAccountNumber(String value) {
        return PaymentValidator.isValidAccountNumber(value) || PaymentValidator.isValidZeroPrefixedAccount(value);
    }

    public static boolean isMaskableIban(String value) {
        return isIban(value);
    }

    public static boolean isMaskableAccountNumber(String value) {
        return isAccountNumber(value);
    }
}
