/*
 * Unchecked exception carrying a QRBillError code and, for address failures, the AddressKind of
 * the address that failed, so a caller can turn a parse failure into a reason object.
 */
package ch.ellania.scanandpay;

import java.util.Objects;

/**
 * Exception indicating issues with the QR code's content when calling {@link QRBill#QRBill(String)}.
 */
public class QRBillException extends RuntimeException {

    private final QRBillError mErrorCode;
    private final AddressKind mAddressKind;

    public QRBillException(QRBillError errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
        mAddressKind = null;
    }

    public QRBillException(AddressKind kind, QRBillError errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
        mAddressKind = kind;
    }

    public AddressKind getAddressKind() {
        return mAddressKind;
    }

    public QRBillError getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Both constructors pass a message to the superclass, and requireNonNull throws
        // NullPointerException if that message was null.
        return Objects.requireNonNull(super.getMessage());
    }
}
