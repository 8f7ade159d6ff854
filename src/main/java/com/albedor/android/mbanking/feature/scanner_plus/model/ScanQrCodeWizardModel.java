package com.albedor.android.mbanking.feature.scanner_plus.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the text of the pairing QR code scanned in the first Scanner+ step (the session id).
 */
public class ScanQrCodeWizardModel implements IWizardModel {

    private String scanResult;

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public boolean isValid() {
        return StringUtils.isNotBlank(scanResult);
    }

    @Override
    public void clearModel() {
        scanResult = null;
    }
}
