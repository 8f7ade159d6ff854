/*
 * Screen that runs a slip scanner view for payment slips and QR bills and passes each scan on.
 * onViewCreated finds the scanner view, reads the slip type from the intent extras and prebuilds
 * messageDialog; onScreenSetup picks which slip kinds to scan from that type, falling back to all
 * slips when it is null. The callbacks in scanListener either finish with the scanned data or show
 * messageDialog, whose OK button resumes scanning. Results go back through setResult to a
 * DalvoDorWizard caller; for any other caller a payment feature is opened with the result
 * forwarded. slipController exists only when general permissions are present, and it switches
 * scans to an "already ordered" dialog.
 */
package com.albedor.android.mbanking.feature.payments.scanner.controller;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard;
import com.albedor.slipscanner.SlipScannerView;
import com.albedor.slipscanner.model.QrBill;

import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.config.FingerprintSupport;
import app.config.BackendResponseUtils;
import app.banking.android.mbanking.feature.payments.scanner.base.BaseScannerActivity;
import app.banking.android.mbanking.feature.payments.scanner.base.ScanListener;
import payment.template.attributes.PaymentIntentFactory;
import app.banking.android.mbanking.feature.payments.transfer.slips.helper.SlipController;

public class PaymentScannerActivity extends BaseScannerActivity {

    /**
     * Account pattern of slips that cannot be processed; also used as the extras key of the slip type.
     */
    public static final String DOMESTIC_PAYMENT_SLIP = "00-0{1,6}-0";

    /**
     * Compared against paymentSlipType in onScreenSetup to scan only red slips.
     */
    public static final String RED_PAYMENT_SLIP = "RED_PAYMENT_SLIP";

    public static final String ORANGE_PAYMENT_SLIP = "ORANGE_PAYMENT_SLIP";

    public static final String TAG = PaymentScannerActivity.class.getSimpleName();

    /**
     * Starts off, and handleMenuItem flips it on each press of the flash item.
     */
    public boolean flashOn = false;

    /**
     * Set after the first request and never reset, so the camera permission is asked at most once
     * per activity instance.
     */
    public boolean cameraPermissionRequested = false;

    /**
     * The scanner view.
     */
    public SlipScannerView scannerView;

    /**
     * Evaluated once when the instance is created; the checks later in the class rely on this
     * snapshot.
     */
    public final boolean hasUser = BackendResponseUtils.getGeneralPermissions() != null;

    public SlipController slipController;

    /**
     * Built ahead of time in onViewCreated and rebuilt by showSlipDialog; stays null if building
     * it threw.
     */
    public AlertDialog messageDialog;

    /**
     * Read from the extras under the DOMESTIC_PAYMENT_SLIP key. It is null when there are no
     * extras, which makes onScreenSetup scan all slips.
     */
    public String paymentSlipType;

    /**
     * Listener for the scan results.
     */
    public ScanListener scanListener = new ScanListener() {

        @Override
        public void onLoginCode(String loginToEbankingCode) {
            // ignored
        }

        // The isShowing check means repeated errors while the dialog is open do not show it again.
        private void showDialog() {
            if (!messageDialog.isShowing()) messageDialog.show();
        }

        /**
         * {@inheritDoc}
         */

        @Override
        public void onError(String failureMessage) {
            // Dialogs must be shown on the UI thread. runOnUiThread runs directly when already
            // there and posts otherwise. Scanning is not paused here; the OK button resumes it.
            runOnUiThread(this::showDialog);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSlipScanned(SlipData slipData) {
            // The ordered check comes first, so with an ordered slip even an account matching
            // DOMESTIC_PAYMENT_SLIP gets the already-ordered dialog.
            if (slipController != null && slipController.isSlipOrdered()) {
                showSlipDialogOnUiThread();
            } else if (slipData.getKonto().matches(DOMESTIC_PAYMENT_SLIP)) {
                // The whole account must match: "00-", one to six zeros, "-0", e.g. "00-000-0".
                onError("Can't process this kind of slip.");
            } else {
                scannerView.pauseScanning();
                // orangePayInSlip is the feature opened when the caller is not the wizard.
                returnSlipResult(slipData, Feature.orangePayInSlip);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onQrBillScanned(QrBill qrBill) {
            scannerView.pauseScanning();
            returnQrBillResult(qrBill);
        }

        @Override
        public void onCameraPermissionRequired() {
            if (!cameraPermissionRequested) {
                FingerprintSupport.requestPermission(PaymentScannerActivity.this,
                                                     Manifest.permission.CAMERA);
                // Set even if the user denies, so a later callback does not prompt again.
                cameraPermissionRequested = true;
            }
        }

        @Override
        public void onRedSlipScanned(SlipData slipData) {
            // Unlike onSlipScanned, scanning is paused before the ordered check; showSlipDialog
            // pauses again only if its dialog is not yet showing.
            scannerView.pauseScanning();
            if (slipController != null && slipController.isSlipOrdered()) {
                showSlipDialogOnUiThread();
            } else {
                returnSlipResult(slipData, Feature.redPayInSlip);
            }
        }
    };

    @Override
    public boolean isUpNavigationEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel to a caller that started this screen for a result.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    //----------------------------------------------------------------------------------------------
    // Activity implementation
    //----------------------------------------------------------------------------------------------

    @Override
    public void onScreenSetup() {
        super.onScreenSetup();
        // Putting the constant first makes a null paymentSlipType fall through to scanAllSlips
        // instead of throwing.
        if (ORANGE_PAYMENT_SLIP.equals(paymentSlipType)) {
            scanListener.scanOrangeSlips(scannerView);
        } else if (RED_PAYMENT_SLIP.equals(paymentSlipType)) {
            scanListener.scanRedSlips(scannerView);
        } else
            scanListener.scanAllSlips(scannerView);

        if (getSupportActionBar() != null) {
            // The action bar and the status bar below get the same scanner colour, and the title
            // is cleared.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorResources.scannerBarColor)));
            getSupportActionBar().setTitle("");
        }
        getWindow().setStatusBarColor(getResources().getColor(ColorResources.scannerBarColor));
    }

    @Override
    public void onScreenResume() {
        super.onScreenResume();
        // Pairs with the pause in onScreenPause, so the camera scans only while the screen is in
        // front.
        scannerView.resumeScanning();
    }

    @Override
    public int getNavigationIcon() {
        return DrawableIds.scannerNavigationIcon;
    }

    /**
     * Is called when the screen is created for the first time.
     *
     * @param savedInstanceState the saved state
     * @param persistentState the persisted state
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (hasUser) {
            // Left null without general permissions, which disables every slip-ordered check in
            // this class.
            slipController = new SlipController(BackendResponseUtils.getGeneralPermissions());
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.paymentScannerLayout;
    }

    @Override
    public int getMenuResId() {
        return LayoutRes.paymentScanner;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        scannerView = findViewById(ViewIds.slipScannerView);

        if (hasUser) {
            slipController = new SlipController(BackendResponseUtils.getGeneralPermissions());
        }

        // update hint
        updateLoginHint();

        // getGeneralPermissions is called again here, not read from the snapshot behind hasUser.
        if (hasUser && BackendResponseUtils.getGeneralPermissions().isWirPaymentSlipAllowed()) {
            // if user is not logged in or user has no wir privileges do not activate the wir features
            scannerView.enableWirSlips();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The constant's text is used as the key. The value is expected to be RED_PAYMENT_SLIP
            // or ORANGE_PAYMENT_SLIP, and any other value scans all slips.
            paymentSlipType = extras.getString(DOMESTIC_PAYMENT_SLIP);
        }

        // create the dialog in advance
        showMessageDialog(getString(StringIds.scanFailedMessage));
    }

    @Override
    public void onScreenPause() {
        // Scanning stops before the base class pauses the screen.
        scannerView.pauseScanning();
        super.onScreenPause();
    }

    /**
     * Toggles the flash light.
     *
     * @param item the flash item
     * @return whether the item has been consumed or not
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == ViewIds.flashMenuItem) {
            flashOn = !flashOn;
            scannerView.setFlash(flashOn);
            // Title and icon follow the new flashOn value, so the menu shows the current flash
            // state.
            item.setTitle(flashOn ?  StringIds.flashOnTitle :  StringIds.flashOffTitle);
            item.setIcon(flashOn ?  DrawableIds.flashOnIcon :  DrawableIds.flashOffIcon);

            // Returning true marks the flash item as handled; other items go to the base class.
            return true;
        } else {
            return super.handleMenuItem(item);
        }
    }

    @Override
    public String getFeatureName() {
        return Feature.scanPaymentSlip.featureName;
    }

    //----------------------------------------------------------------------------------------------
    // private
    //----------------------------------------------------------------------------------------------

    /** Updates the content of the login hint. */
    public final void updateLoginHint() {
        View explanationContainer = findViewById(ViewIds.explanationContainer);
        TextView explanationLabel = (TextView) findViewById(ViewIds.explanationLabel);

        // Hidden first, so each call recomputes visibility rather than keeping an earlier state.
        explanationContainer.setVisibility(View.GONE);

        // The hint shows when nobody is logged in or the slip has already been ordered.
        if (!ServiceLocator.getInstance().getSessionManager().isLoggedIn()
                || (slipController != null && slipController.isSlipOrdered())) {
            explanationContainer.setVisibility(View.VISIBLE);
            explanationLabel.setText( StringIds.scannerLoginHint);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only a granted permission resumes scanning; on denial the scanner stays paused and,
        // because of cameraPermissionRequested, is not asked again.
        if (FingerprintSupport.isPermissionGranted(requestCode, permissions,
                                              grantResults)) {
            // resume scanning once the permission has been granted
            scannerView.resumeScanning();
        }

    }

    /**
     * Returns scanned QR bill.
     *
     * @param qrBill scanned QR bill
     */
    public final void returnQrBillResult(QrBill qrBill) {
        // getCallingActivity is null unless this screen was started for a result, so a plain start
        // always takes the else branch.
        if (getCallingActivity() != null
                && getCallingActivity().getClassName().equals(DalvoDorWizard.class.getName())) {
            setResult(Activity.RESULT_OK, PaymentIntentFactory.createQrBillResult(qrBill));
        } else {
            Intent intent = PaymentIntentFactory.createQrBillIntent(this, qrBill);
            // FLAG_ACTIVITY_FORWARD_RESULT sends the new screen's result to this screen's caller,
            // which is needed because this screen finishes right after.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); //forward the result to the caller
            ServiceLocator.getInstance().getNavigator().openFeatureObject(this, Feature.domesticBankTransfer, intent);
        }

        // Finishes in both branches; in the wizard case this delivers the result set above.
        finish();
    }

    /**
     * Returns scanned slip.
     *
     * @param slipData scanned slip
     */
    public final void returnSlipResult(SlipData slipData, Feature orangePayInSlip) {
        // Same caller test as returnQrBillResult. The wizard gets the slip as a result, and other
        // callers get the feature passed in.
        if (getCallingActivity() != null
                && getCallingActivity().getClassName().equals(DalvoDorWizard.class.getName())) {
            setResult(Activity.RESULT_OK, PaymentIntentFactory.createSlipResult(slipData));
        } else {
            Intent intent = PaymentIntentFactory.createSlipIntent(this, slipData);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); //forward the result to the caller

            // The parameter orangePayInSlip carries whichever feature the caller chose, red or
            // orange.
            ServiceLocator.getInstance().getNavigator().openFeatureWithIntent(this, orangePayInSlip.featureName, intent);
        }

        finish();
    }

    /**
     * Creates the message dialog.
     *
     * @param message the message
     */
    public final void showMessageDialog(String message) {
        // Nulled first, so a failed build leaves no stale dialog in place.
        messageDialog = null;
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(message)
                    .setPositiveButton(getString(StringIds.okButton),
                                       (dialog, which) -> onDialogDismissed(dialog, which));
            messageDialog = dialogBuilder.create();
        } catch (RuntimeException exception) {
            // RuntimeException from building the dialog is logged instead of thrown, and
            // messageDialog then stays null.
            Logger.error(TAG, "Can not show message, screen already gone.", exception);
        }
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Resumes scanning after the pause made when the dialog was shown.
        scannerView.resumeScanning();
    }

    /**
     * Shows message dialog indicating that the slip has already been ordered.
     */
    private void showSlipDialog() {
        // if slip controller still null. do not show slipOrdered dialog
        if (slipController != null) {
            // Replaces messageDialog with one holding the order details. Without a controller, the
            // dialog built earlier (the scan-failed message) is shown instead.
            showMessageDialog(getFormattedString( StringIds.slipAlreadyOrderedMessage, slipController.getSlipOrderDetails()));
        }
        // Scanning pauses only when the dialog is about to appear, so an already open dialog
        // changes nothing.
        if (!messageDialog.isShowing()) {
            scannerView.pauseScanning();
            messageDialog.show();
        }
    }

    public final void showSlipDialogOnUiThread() {
        // Scan callbacks use this to show the dialog, because showSlipDialog touches views and
        // must run on the UI thread.
        runOnUiThread(this::showSlipDialog);
    }
}
