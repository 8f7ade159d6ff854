/*
 * Stand-in for com.albedor.slipscanner.SlipScannerView, the vendor's camera view that reads
 * payment slips and QR codes (not served by any repository). Only the members the app calls, and
 * onPreviewFrame, where a camera preview frame (grayscale) is handed in: it is read with
 * ch.ellania.scanandpay.Scanner while scanning is on, and the result goes to the callbacks.
 */
package com.albedor.slipscanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.slipscanner.model.QrBill;

import java.util.EnumSet;

import app.shared.mobile.banking.feature.payments.scanner.callback.SlipScannerCallback;
import ch.ellania.scanandpay.ISR;
import ch.ellania.scanandpay.ISRType;
import ch.ellania.scanandpay.Orientation;
import ch.ellania.scanandpay.PaymentSlipType;
import ch.ellania.scanandpay.QRBill;
import ch.ellania.scanandpay.QRCode;
import ch.ellania.scanandpay.Scanner;
import ch.ellania.scanandpay.ScannerObject;
import scanner.callback.QrBillCallback;

public class SlipScannerView extends FrameLayout {

    private Scanner scanner;
    private SlipScannerCallback slipScannerCallback;
    private QrBillCallback qrBillCallback;
    private boolean scanning;
    private boolean flash;
    private boolean wirSlips;

    public SlipScannerView(Context context) {
        super(context);
    }

    public SlipScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlipScannerCallback(SlipScannerCallback callback) {
        this.slipScannerCallback = callback;
    }

    public void setQrBillCallback(QrBillCallback callback) {
        this.qrBillCallback = callback;
    }

    /**
     * Limits what is read to the given slip types.
     */
    public void setPaymentSlipTypes(EnumSet<PaymentSlipType> types) {
        scanner = new Scanner(types);
    }

    public void enableWirSlips() {
        wirSlips = true;
    }

    public void setFlash(boolean on) {
        flash = on;
    }

    public void startScanning() {
        resumeScanning();
    }

    public void stopScanning() {
        scanning = false;
    }

    /**
     * Scanning needs the camera permission; without it the slip callback gets onCancel.
     */
    public void resumeScanning() {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (slipScannerCallback != null) {
                slipScannerCallback.onCancel();
            }
            return;
        }
        scanning = true;
    }

    public void pauseScanning() {
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * A camera preview frame, as grayscale bytes.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!scanning) {
            return;
        }
        if (scanner == null) {
            scanner = new Scanner();
        }
        ScannerObject result = scanner.scanFromGrayscaleData(data, width, height, Orientation.ROT0, null);
        if (result instanceof QRBill) {
            QrBill qrBill = new QrBill((QRBill) result);
            if (slipScannerCallback != null) {
                slipScannerCallback.onQrBillScanned(qrBill);
            }
            if (qrBillCallback != null) {
                qrBillCallback.onQrBill(qrBill);
            }
        } else if (result instanceof QRCode) {
            String code = ((QRCode) result).getRawData();
            if (slipScannerCallback != null) {
                slipScannerCallback.onLoginCode(code);
            }
            if (qrBillCallback != null) {
                qrBillCallback.onLoginCode(code);
            }
        } else if (result instanceof ISR && slipScannerCallback != null) {
            ISR isr = (ISR) result;
            SlipData slipData = new SlipData();
            slipData.setKonto(isr.getAccountNumber());
            slipData.setRefnr(isr.getReference());
            slipData.setCurrency(isr.getCurrency());
            slipData.setAmount(isr.getAmount() == null ? null : String.valueOf(isr.getAmount()));
            slipData.setRaw(isr.getCodeLine());
            if (isRed(isr.getType())) {
                slipData.setPaymentKind("RED_PAYMENT_SLIP");
                slipScannerCallback.onSlipDetected(slipData);
            } else {
                slipData.setPaymentKind("ORANGE_PAYMENT_SLIP");
                slipScannerCallback.onSlipScanned(slipData);
            }
        }
    }

    private static boolean isRed(ISRType type) {
        return type == ISRType.IS_CHF_BANK || type == ISRType.IS_CHF_POST
                || type == ISRType.IS_EUR_BANK || type == ISRType.IS_EUR_POST;
    }
}
