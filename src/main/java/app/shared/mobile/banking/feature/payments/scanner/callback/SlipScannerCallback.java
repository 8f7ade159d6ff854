package app.shared.mobile.banking.feature.payments.scanner.callback;

import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.slipscanner.model.QrBill;

/**
 * Receives what the slip scanner view reads: QR bills, payment slips (orange ISR and red IS),
 * other QR codes (login codes), a cancelled scan (no camera permission) and errors.
 */
public interface SlipScannerCallback {

    void onQrBillScanned(QrBill qrBill);

    void onSlipScanned(SlipData slipData);

    /**
     * A red payment slip (IS) was read.
     */
    void onSlipDetected(SlipData slipData);

    void onLoginCode(String loginCode);

    void onCancel();

    void onError(String errorMessage);
}
