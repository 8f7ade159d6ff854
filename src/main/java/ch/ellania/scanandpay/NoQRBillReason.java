/*
 * Serializable holder that pairs a QRBillError with an AddressKind and a message string, all fixed
 * at construction.
 */
package ch.ellania.scanandpay;

import java.io.Serializable;

public class NoQRBillReason implements Serializable {

    private final AddressKind mAddressKind;
    private final QRBillError mError;
    private final String mMessage;

    /**
     * Arguments come in a different order from the fields, with error first, then address kind,
     * then message, and none is null-checked.
     */
    public NoQRBillReason(QRBillError error, AddressKind addressKind, String message) {
        mError = error;
        mAddressKind = addressKind;
        mMessage = message;
    }

    public AddressKind getAddressKind() {
        return mAddressKind;
    }

    public QRBillError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }
}
