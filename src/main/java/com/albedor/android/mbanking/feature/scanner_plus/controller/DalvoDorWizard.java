/*
 * Two-page wizard for the dalvoDor flow: a QR-code scan step followed by a slip scan step, each
 * paired with its own model built in onCreateWizard. On resume it asks the DalvoDorService whether
 * the scanned QR code is paired, unless it is coming back from another activity; an OK state
 * copies the service's scan result into the QR model and moves to the slip page. Pairing replies
 * from the scan step arrive through scanCallback and also advance on success. Failures go through
 * onScanFailed, which resets the service requests and then either shows an error dialog or goes
 * straight back to the scanner, depending on whether a session had been active. The
 * hadActiveSession and returnedFromActivity flags are the state these paths share.
 */
package com.albedor.android.mbanking.feature.scanner_plus.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.scanner_plus.model.ScanQrCodeWizardModel;
import com.albedor.android.mbanking.feature.scanner_plus.model.DalvoDorScanSlipModel;

import framework.connectivity.ConnectivityChecker;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.mobile.client.core.platform.json.JsonResponse;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;
import app.config.FingerprintSupport;
import app.base.wizard.core.WizardActivity;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.dalvodor.ui.ScanQrCodeStep;
import app.dalvodor.ui.ScanSlipStep;
import app.dalvodor.service.DalvoDorService;
import app.mobile.client.core.features.dalvodor.service.callback.PairingCallback;

import java.util.List;

import org.json.JSONException;

public class DalvoDorWizard extends WizardActivity {
    public ScanQrCodeStep scannerController;
    public DalvoDorScanSlipModel scanSlipModel;
    public ScanQrCodeWizardModel scanQrCodeModel;

    /**
     * Marks that onActivityResult ran before the next resume; while it is true, onResumeWizard
     * neither checks pairing nor resets to the first page.
     */
    public boolean returnedFromActivity = false;

    // This value is used to differ if we had previously a valid session with the
    // backend.
    // If yes, a failed pairing shows an error dialog, otherwise the scan is
    // restarted.
    public boolean hadActiveSession = false;

    public ScanSlipStep slipPage;


    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_scanner_plus_wizard;
    }

    @Override
    public int getThemeResId() {
        return LayoutRes.scanner_plus;
    }

    @Override
    public void createWizardPagesAndModels(List<WizardPage> pages, List<IWizardModel> models) {
        // Pages and models are added in matching order, scanner first; they come from
        // onCreateWizard, so if that has not run yet, null entries are added.
        pages.add(scannerController);
        pages.add(slipPage);

        models.add(scanQrCodeModel);
        models.add(scanSlipModel);

        startWizard();
    }

    @Override
    public String getFeatureName() {
        // Uses name() here, whereas the payment scanner activity reads the featureName field.
        return Feature.dalvoDor.name();
    }

    @Override
    public String getWizardTitle() {
        return "";
    }

    @Override
    public String getWizardSubtitle() {
        return "";
    }


    @Override
    public void onCreateWizard(Bundle savedInstanceState) {
        super.onCreateWizard(savedInstanceState);

        // Restores the flag written in onSaveInstanceState, so the choice between the error dialog
        // and a silent restart survives recreation of the activity.
        if (savedInstanceState != null) {
            hadActiveSession = savedInstanceState.getBoolean("had_active_session", false);
        }

        scanQrCodeModel = new ScanQrCodeWizardModel();
        scanSlipModel = new DalvoDorScanSlipModel();

        // The scan step reports pairing replies to scanCallback, a field that is set when the
        // object is constructed.
        scannerController = new ScanQrCodeStep(this, scanQrCodeModel, scanCallback);

        slipPage = new ScanSlipStep(this, scanSlipModel);
    }

    @Override
    public void onResumeWizard() {
        super.onResumeWizard();

        // Three cases: if a service is present and no activity just returned, pairing is checked;
        // otherwise, if the scanner page is showing, scanning starts again; otherwise the wizard
        // goes back to the scanner unless an activity just returned. For example, coming back with
        // a slip result leaves the slip page as it is.
        DalvoDorService service = ServiceLocator.getInstance().getRequests().getDalvoDorService();
        if (service != null && !returnedFromActivity) {
            checkQrCodePairing(service);
        } else {
            if (getCurrentPage() == scannerController) {
                scannerController.startScanning();
            } else if (!returnedFromActivity) {
                resetToStart();
            }
        }
        // Cleared after use so that later resumes behave normally again.
        returnedFromActivity = false;
    }

    public void postRestartDialog() {
        // Posts to the UI thread so that callers on other threads can show the dialog.
        this.runOnUiThread(this::showRestartDialog);
    }

    public void resetToStart() {
        // Drops the service request state before showing the scanner page again and resuming the
        // scan.
        ServiceLocator.getInstance().getRequests().reset();
        showPage(scannerController);
        scannerController.resumeScanning();
    }

    private void restartScan() {
        scannerController.startScanning();
    }

    private void showRestartDialog() {
        DialogHelper.showMessageThen(this, getString(StringIds.scanner_plus_restart_scan), this::restartScan);
    }

    public final void showCancelDialog() {
        DialogHelper.showMessageThen(this, getString(StringIds.scanner_plus_pairing_error), this::cancelSession);
    }

    private void cancelSession() {
        // Runs as the follow-up action of the pairing error dialog; the loading indicator is
        // switched off after the reset.
        resetToStart();
        setLoading(false);
    }

    @Override
    public void onNavigateBack() {
        // Scanning is stopped only when back is pressed on the scanner page; the base class then
        // handles the navigation.
        if (getCurrentPage() == scannerController) {
            scannerController.stopScanning();
        }
        super.onNavigateBack();
    }

    public final void showRetryDialog() {
        DialogHelper.showMessageThen(this, getString(StringIds.scanner_plus_retry_scan), this::retryScan);
    }

    private void retryScan() {
        scannerController.startScanning();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for every result, including cancelled ones and other request codes, so the next
        // onResumeWizard skips the pairing check.
        returnedFromActivity = true;
        // request code 1 is the slip scan
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            slipPage.handleScannedSlip(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When permission is granted and the scanner page is showing, scanning starts; a grant on
        // another page does nothing, and a denial goes to onPermissionDenied. The base
        // implementation is not called.
        if (FingerprintSupport.isPermissionGranted(requestCode, permissions, grantResults)) {
            if (getCurrentPage() == scannerController) {
                scannerController.startScanning();
            }
        } else {
            onPermissionDenied();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreateWizard under the same key.
        outState.putBoolean("had_active_session", hadActiveSession);
        super.onSaveInstanceState(outState);
    }


    public final void checkQrCodePairing(DalvoDorService dalvoDorService) {
        // Scanning is paused and the loading indicator shown while the asynchronous check runs;
        // every outcome below switches loading off again.
        scannerController.pauseScanning();

        setLoading(true);
        dalvoDorService.checkPairing(this)
                .addCallback(new ServiceCallback<JsonResponse>(this){
                    @Override
                    public void onSuccess(JsonResponse jsonResponse) {
                        try {
                            if (jsonResponse.isSuccessful()) {
                                // Expects a body with data.qrCodePairingState; a missing object or
                                // key throws JSONException, which the catch below handles like an
                                // unsuccessful reply.
                                String qrCodePairingState = jsonResponse.getJson().getJSONObject(
                                        "data").getString("qrCodePairingState");
                                setLoading(false);
                                // OK marks the session active, copies the service's current scan
                                // result into the QR model and moves to the slip page; NOSESSION
                                // and NOK both take the failure path with the current
                                // hadActiveSession.
                                if ("OK".equals(qrCodePairingState)) {
                                    hadActiveSession = true;
                                    DalvoDorService dalvoDorService = ServiceLocator.getInstance().getRequests().getDalvoDorService();
                                    getScanQrCodeModelOf(DalvoDorWizard.this).setScanResult(dalvoDorService.getScanResult());
                                    onNextPressed();
                                } else if ("NOSESSION".equals(qrCodePairingState)) {
                                    notifyScanFailed(DalvoDorWizard.this, hadActiveSession);
                                } else if ("NOK".equals(qrCodePairingState)) {
                                    notifyScanFailed(DalvoDorWizard.this, hadActiveSession);
                                }
                            } else {
                                setLoading(false);
                                notifyScanFailed(DalvoDorWizard.this, hadActiveSession);
                            }
                        } catch (JSONException e) {
                            Log.e(ScanSlipStep.class.getName(), "Json object not valid", e);
                            setLoading(false);
                            notifyScanFailed(DalvoDorWizard.this, hadActiveSession);
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        setLoading(false);
                        // Without connectivity, the failure handler gets resetToStart as its
                        // follow-up and hadActiveSession is left unchanged; with a connection, the
                        // failure is treated like a rejected pairing.
                        if (!ConnectivityChecker.isConnected()) {
                            Logger.handleFailure(getActivity(), DalvoDorWizard.this::resetToStart);
                        } else {
                            notifyScanFailed(DalvoDorWizard.this, hadActiveSession);
                        }
                    }
                });
    }

    public ScanQrCodeStep getScannerController() {
        return scannerController;
    }

    public final void onScanFailed(boolean alternative) {
        // The flag is cleared after the caller has read it, so the alternative path happens once
        // per active session. Example: a pairing was OK, so a later NOK passes true and the
        // pairing error dialog appears, whose action resets to the scanner; a further failure then
        // passes false and resets at once without a dialog.
        ServiceLocator.getInstance().getRequests().reset();
        hadActiveSession = false;
        if (alternative) {
            showCancelDialog();
        } else {
            this.resetToStart();
        }
    }

    /**
     * Static helpers that let the anonymous callbacks reach the wizard's members through an
     * explicit instance.
     */
    public static void showRetryPrompt(DalvoDorWizard scannerActivity) {
        scannerActivity.showRetryDialog();
    }

    public static ScanQrCodeStep getControllerOf(DalvoDorWizard scannerActivity) {
        return scannerActivity.scannerController;
    }

    public static ScanQrCodeWizardModel getScanQrCodeModelOf(DalvoDorWizard dalvoDorWizard) {
        return dalvoDorWizard.scanQrCodeModel;
    }

    public static void notifyScanFailed(DalvoDorWizard dalvoDorWizard, boolean alternative) {
        dalvoDorWizard.onScanFailed(alternative);
    }

    /**
     * Receives pairing replies from the scan step. Success marks the session active and advances;
     * an expired session shows a message and then restarts the scanner; any other reply, or a
     * failed call, shows the retry dialog, whose action starts scanning again. It resets neither
     * the requests nor hadActiveSession.
     */
    public final PairingCallback scanCallback = new PairingCallback() {

        private void restartScanner() {
            getControllerOf(DalvoDorWizard.this).startScanning();
        }

        @Override
        public void onPairingResponse(JsonResponse response) {
            setLoading(false);
            if (response.isSuccessful()) {
                hadActiveSession = true;
                onNextPressed();
            } else if (response.isSessionExpired()) {
                DialogHelper.showMessageThen(DalvoDorWizard.this, getString(StringIds.scanner_plus_session_expired), this::restartScanner);
            } else {
                showRetryPrompt(DalvoDorWizard.this);
            }
        }

        @Override
        public void onPairingFailed(Throwable throwable, String errorMessage) {
            setLoading(false);
            showRetryPrompt(DalvoDorWizard.this);
        }
    };

}
