/*
 * Activity that reads an activation QR code and passes the contract number and activation code
 * inside it to the session manager for authentication. onCreate binds the views and installs the
 * scanner callbacks. onScreenResumed checks the required permissions and calls updateCameraState,
 * which requests the camera permission once, switches between the permission view and the scanner,
 * and starts scanning. onScreenPaused stops scanning. Each login code read goes through
 * handleScanResult, and a login result for AppNavigator.LOGIN_REQUEST_CODE resets the session
 * manager and, on RESULT_OK, finishes this screen with RESULT_OK.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.slipscanner.SlipScannerView;
import com.albedor.slipscanner.model.QrBill;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.shared.mobile.banking.base.security.login.support.ActivationActivity;
import app.config.FingerprintSupport;
import app.config.DialogHelper;
import app.shared.mobile.banking.base.util.QrPayloadParser;
import app.shared.mobile.banking.feature.payments.scanner.callback.SlipScannerCallback;
import scanner.callback.QrBillCallback;
import ext.text.common.strings.StringSplitter;
import app.feature.navigation.AppNavigator;

public class ScanActivationCodeActivity extends ActivationActivity {
    public SlipScannerView scannerView;
    public TextView manualEntryLink;
    public View permissionView;
    public View scannerContainer;
    public View settingsButton;
    public TextView cancelButton;

    /**
     * Set after the first camera permission request in updateCameraState, so the request is made
     * only once per activity instance and the next updateCameraState call goes on to show the
     * scanner.
     */
    public boolean permissionRequested = false;

    /**
     * One listener is shared by the manual entry link and the cancel button, so both finish the
     * screen with result code 201.
     */
    public View.OnClickListener cancelClickListener = this::onCancelClicked;

    private void openAppSettings(View v) {
        startActivity(FingerprintSupport.getAppSettingsIntent(getPackageName()));
    }

    private void resumeScanning() {
        setScanning(true);
    }

    private void onCancelClicked(View view) {
        setResult(201);
        finish();
    }

    /**
     * The session manager is reset before the screen closes.
     */
    private void onErrorDialogConfirmed() {
        ServiceLocator.getInstance().getSessionManager().reset();
        closeScreen();
    }

    private void showErrorDialog() {
        // Scanning is switched off while the dialog is shown, so no further codes are handled
        // until the user confirms it.
        setScanning(false);
        DialogHelper.showMessageThen(this, getString(StringIds.SCAN_ERROR_MESSAGE), this::onErrorDialogConfirmed);
    }

    @Override
    public void onServiceError(ExceptionElement exceptionElement) {
        super.onServiceError(exceptionElement);
        // After the base class handles the service error, scanning restarts so the user can scan
        // again.
        scannerView.startScanning();
    }

    /**
     * Posts to the UI thread, so it may be called from a thread other than the UI thread.
     */
    public final void showInvalidCodeError() {
        runOnUiThread(this::showErrorDialog);
    }

    /**
     * With the camera permission granted, the first call still requests it and returns, and
     * scanning starts only when onRequestPermissionsResult calls back with permissionRequested
     * set. Without the permission, the permission view is shown with its settings and cancel
     * actions and scanning is not started.
     */
    public void updateCameraState() {
        if (FingerprintSupport.hasCameraPermission(this)) {
            if (permissionRequested) {
                permissionView.setVisibility(View.GONE);
                scannerContainer.setVisibility(View.VISIBLE);
                settingsButton.setOnClickListener(this::openAppSettings);
                cancelButton.setOnClickListener(cancelClickListener);
            } else {
                FingerprintSupport.requestPermission(this, Manifest.permission.CAMERA);
                permissionRequested = true;
                return;
            }


        } else {
            permissionView.setVisibility(View.VISIBLE);
            scannerContainer.setVisibility(View.GONE);
            settingsButton.setOnClickListener(this::openAppSettings);
            cancelButton.setOnClickListener(cancelClickListener);
            return;
        }
        scannerView.startScanning();
    }

    @Override
    public String getFeatureName() {
        return Feature.easyActivation.toString();
    }

    @Override
    public void onScreenResumed() {
        // The base resume logic and the camera setup run only when all required permissions are
        // held; otherwise the request's answer arrives in onRequestPermissionsResult.
        if (FingerprintSupport.hasRequiredPermissions(this)) {
            super.onScreenResumed();
            updateCameraState();
        } else {
            FingerprintSupport.requestRequiredPermissions(this);
        }
    }

    @Override
    public void onCreate() {
        setToolbar(LayoutIds.TOOLBAR_1, 0, LayoutIds.BACK_BUTTON_FEATURE, LayoutIds.TOOLBAR_TITLE);
        super.onCreate();
        setContentLayout(getLayoutId());
        final String scanTitle = getResources().getString(StringIds.SCAN_ACTIVATION_TITLE);
        setTitleText(scanTitle);
        setToolbarTitle(scanTitle);
        scannerView = findViewById(ViewIds.SCANNER_VIEW);
        manualEntryLink = findViewById(ViewIds.MANUAL_ENTRY_LINK);
        permissionView = findViewById(ViewIds.PERMISSION_VIEW);
        scannerContainer = findViewById(ViewIds.SCANNER_CONTAINER);
        settingsButton = findViewById(ViewIds.BUTTON_USE_FINGERPRINT);
        cancelButton = findViewById(ViewIds.CANCEL_BUTTON);
        manualEntryLink.setOnClickListener(cancelClickListener);
        setupScannerCallbacks();
    }


    @Override
    public int getLayoutId() {
        return DrawableIds.SCAN_LAYOUT;
    }

    @Override
    public void onScreenPaused() {
        super.onScreenPaused();
        scannerView.stopScanning();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session manager is reset for every result of this request code. On failure the
        // screen stays open with scanning switched off.
        if (requestCode == AppNavigator.LOGIN_REQUEST_CODE) {

            ServiceLocator.getInstance().getSessionManager().reset();
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                setScanning(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // A missing required permission closes the screen. A granted camera permission re-runs
        // updateCameraState, which now finds permissionRequested set and starts scanning.
        if (!FingerprintSupport.hasRequiredPermissions(this)) {
            closeScreen();
        } else if (FingerprintSupport.hasPermission(this, Manifest.permission.CAMERA)) {
            updateCameraState();
        }
    }

    /**
     * Every callback here does nothing, because login codes arrive through the QrBillCallback
     * installed in setupScannerCallbacks.
     */
    public final SlipScannerCallback createSlipScannerCallback() {
        return new SlipScannerCallback() {

            @Override
            public void onQrBillScanned(QrBill qrBill) {
                // ignore
            }

            @Override
            public void onSlipScanned(SlipData slipData) {
                // ignore
            }

            @Override
            public void onSlipDetected(SlipData slipData) {
                // ignore
            }

            @Override
            public void onLoginCode(String loginCode) {
                // ignore
            }

            @Override
            public void onCancel() {
                // ignore
            }

            @Override
            public void onError(String errorMessage) {
                // ignore
            }
        };
    }

    /**
     * Scanning is resumed before the payload is checked. A valid payload is decoded as ISO-8859-1
     * and split. Only exactly two parts are accepted, and they are used as contract number and
     * activation code, with a null password, for authentication. One part or three parts show the
     * invalid code dialog.
     */
    public void handleScanResult(String result) {
        runOnUiThread(this::resumeScanning);
        if (QrPayloadParser.isValid(result)) {
            String decoded = QrPayloadParser.decode(result, "ISO-8859-1");
            String[] contractNumberAndCode = StringSplitter.split(decoded);
            if (contractNumberAndCode.length == 2) {
                String contractNumber = contractNumberAndCode[0];
                String activationCode = contractNumberAndCode[1];
                ServiceLocator.getInstance().getSessionManager().authenticate(this, contractNumber, null, activationCode);
            } else {
                showInvalidCodeError();
            }
        } else {
            showInvalidCodeError();
        }
    }

    public final void setupScannerCallbacks() {
        SlipScannerCallback callback = createSlipScannerCallback();
        scannerView.setSlipScannerCallback(callback);

        QrBillCallback qrBillCallback = new QrBillCallback() {
            @Override
            public void onQrBill(QrBill qrBill) {
                // ignore
            }

            @Override
            public void onLoginCode(String loginCode) {
                handleScanResult(loginCode);
                // Scanning stops after each delivered login code, once handleScanResult has
                // returned.
                getScannerView(ScanActivationCodeActivity.this).stopScanning();
            }
        };
        scannerView.setQrBillCallback(qrBillCallback);
    }

    /**
     * Static accessor that the anonymous QrBillCallback uses to reach this activity's scanner
     * view.
     */
    public static SlipScannerView getScannerView(ScanActivationCodeActivity activity) {
        return activity.scannerView;
    }

    @Override
    public int getLayoutRes() {
        return LayoutRes.SCAN_ACTIVATION;
    }
}
