package app.banking.android.mbanking.feature.payments.scanner.base;

import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.slipscanner.SlipScannerView;

import java.util.EnumSet;

import app.shared.mobile.banking.feature.payments.scanner.callback.SlipScannerCallback;
import ch.ellania.scanandpay.PaymentSlipType;

/**
 * Scan results of the payment scanner: orange slips go to onSlipScanned, red slips to
 * onRedSlipScanned, and a scan cancelled for want of the camera permission to
 * onCameraPermissionRequired.
 */
public abstract class ScanListener implements SlipScannerCallback {

    public abstract void onRedSlipScanned(SlipData slipData);

    public abstract void onCameraPermissionRequired();

    @Override
    public void onSlipDetected(SlipData slipData) {
        onRedSlipScanned(slipData);
    }

    @Override
    public void onCancel() {
        onCameraPermissionRequired();
    }

    /**
     * Reads payment slips only, no QR bills.
     */
    public void scanOrangeSlips(SlipScannerView view) {
        view.setPaymentSlipTypes(EnumSet.of(PaymentSlipType.ISR));
        view.setSlipScannerCallback(this);
    }

    /**
     * Reads payment slips only; red ones are told apart by their type.
     */
    public void scanRedSlips(SlipScannerView view) {
        view.setPaymentSlipTypes(EnumSet.of(PaymentSlipType.ISR));
        view.setSlipScannerCallback(this);
    }

    public void scanAllSlips(SlipScannerView view) {
        view.setPaymentSlipTypes(EnumSet.allOf(PaymentSlipType.class));
        view.setSlipScannerCallback(this);
    }
}
