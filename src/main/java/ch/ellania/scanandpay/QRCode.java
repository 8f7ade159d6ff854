package ch.ellania.scanandpay;

/**
 * A general QR code.
 * <p>
 * QR codes returned by {@link Scanner} are instances of {@link QRBill} if they contain a valid QR bill;
 * otherwise they carry a {@link NoQRBillReason}. If instantiating a {@link QRCode} manually, the data is
 * not validated, i.e. this is only a container for the raw string.
 */
public class QRCode extends ScannerObject {

    private final String mRawData;
    private final NoQRBillReason mNoQRBillReason;

    /**
     * Creates a new instance.
     *
     * @param rawData the raw data contained in the QR code
     */
    public QRCode(String rawData) {
        // Leaves the reason null. QRBill goes through this constructor, which is why a bill never
        // carries a reason.
        mRawData = rawData;
        mNoQRBillReason = null;
    }

    /**
     * Used for codes that were read but did not parse as a QR bill. The reason explains the parse
     * failure.
     */
    public QRCode(String rawData, NoQRBillReason noQRBillReason) {
        mRawData = rawData;
        mNoQRBillReason = noQRBillReason;
    }

    /**
     * Returns the reason why this QR code is not a QR bill.
     * Always returns {@code null} on {@link QRBill}.
     *
     * @return {@link NoQRBillReason} on {@link QRCode}, {@code null} on {@link QRBill}
     */
    public NoQRBillReason getNoQRBillReason() {
        return mNoQRBillReason;
    }

    /**
     * Returns the raw data of the QR code.
     *
     * @return the raw data
     */
    public String getRawData() {
        return mRawData;
    }
}
