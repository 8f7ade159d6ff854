package ch.ellania.scanandpay;

/**
 * A reference type for a QR bill.
 */
public enum ReferenceType {
    /**
     * ISR reference.
     */
    ISR_REFERENCE,
    /**
     * QR reference.
     */
    QR_REFERENCE,
    /**
     * Structured creditor reference.
     */
    STRUCTURED_CREDITOR_REFERENCE,
    /**
     * No reference.
     */
    NONE
}
