package ch.ellania.scanandpay;

/**
 * Reasons for why a {@link QRBill} could not be created.
 */
public enum QRBillError {
    /**
     * Bill data was not UTF-8- or ISO-8859-1-encoded.
     * <p>
     * This can never be returned from {@link QRBill#QRBill(String)}, as the latter assumes that
     * you've already decoded the data and that it is a correct string.
     */
    BAD_ENCODING,
    /**
     * Missing preamble.
     */
    NO_PREAMBLE,
    /**
     * Missing trailer.
     */
    NO_TRAILER,
    /**
     * Missing required data fields (less than 31 lines).
     */
    NOT_ENOUGH_LINES,
    /**
     * Unsupported version.
     */
    UNSUPPORTED_VERSION,
    /**
     * Missing IBAN.
     */
    NO_IBAN,
    /**
     * Invalid IBAN.
     * <ul>
     * <li>Invalid length.</li>
     * <li>Unsupported country code</li>
     * </ul>
     */
    INVALID_IBAN,
    /**
     * Missing currency.
     */
    NO_CURRENCY,
    /**
     * Invalid currency.
     */
    INVALID_CURRENCY,
    /**
     * Invalid amount (more than 9 digits before or not exactly 2 digits after the decimal point).
     */
    INVALID_AMOUNT,
    /**
     * Missing reference type.
     */
    NO_REFERENCE_TYPE,
    /**
     * Invalid reference type.
     */
    INVALID_REFERENCE_TYPE,
    /**
     * Missing reference.
     */
    NO_REFERENCE,
    /**
     * Invalid reference.
     */
    INVALID_REFERENCE,
    /**
     * Invalid address type.
     */
    INVALID_ADDRESS_TYPE,
    /**
     * Missing name.
     */
    NO_NAME,
    /**
     * Missing postal code.
     */
    NO_POSTAL_CODE,
    /**
     * Missing address line 2.
     */
    NO_ADDRESS_LINE2,
    /**
     * Missing town.
     */
    NO_TOWN,
    /**
     * Missing country.
     */
    NO_COUNTRY,
    /**
     * Invalid country.
     */
    INVALID_COUNTRY
}
