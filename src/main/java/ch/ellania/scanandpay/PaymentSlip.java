package ch.ellania.scanandpay;

/**
 * Common view of a scanned slip, implemented by ISR. getAmount may return null, so callers must
 * not unbox it without a check.
 */
public interface PaymentSlip
{
    /**
     * Returns the account number or the IBAN, depending on the payment slip
     * type
     *
     * @return The account number or the IBAN code
     */
    String getAccountNumber();

    /**
     * Returns the amount if known, or null if missing. The amount is expressed in cents.
     * Eg. 1250.25 will be represented by 125025.
     *
     * @return The amount expressed in cents, or null if not known
     */
    Long getAmount();

    /**
     * Returns the clearing number if known, otherwise null.
     *
     * @return The clearing number or null if not known
     */
    String getClearingNumber();

    /**
     * Returns the currency for this payment slip
     *
     * @return The payment slip's currency
     */
    String getCurrency();

    /**
     * Returns the reference, used to identify a payment
     *
     * @return The reference
     */
    String getReference();

    /**
     * Returns the type of the reference
     *
     * @return The reference type
     */
    ReferenceType getReferenceType();
}
