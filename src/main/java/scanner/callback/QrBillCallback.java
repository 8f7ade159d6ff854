package scanner.callback;

import com.albedor.slipscanner.model.QrBill;

/**
 * Receives the QR codes read by the slip scanner view: QR bills, and any other code as text.
 */
public interface QrBillCallback {

    void onQrBill(QrBill qrBill);

    void onLoginCode(String loginCode);
}
