package app.dalvodor.ui;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard;
import com.albedor.android.mbanking.feature.scanner_plus.model.ScanQrCodeWizardModel;
import com.albedor.slipscanner.SlipScannerView;
import com.albedor.slipscanner.model.QrBill;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.dalvodor.service.DalvoDorService;
import app.mobile.client.core.features.dalvodor.service.callback.PairingCallback;
import app.config.FingerprintSupport;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import scanner.callback.QrBillCallback;

import org.apache.commons.lang3.StringUtils;

/**
 * Scanner Plus Wizard step for scanning QR codes.
 */

public class ScanQrCodeStep extends WizardPage<DalvoDorWizard, ScanQrCodeWizardModel> {

  /**
   * Assigned in createView and null before that, which is why startScanning and stopScanning check
   * it.
   */
  public SlipScannerView scannerView;
  /**
   * Set by pauseScanning and cleared by resumeScanning. While it is set, the page becoming visible
   * does not restart the scanner.
   */
  public boolean scannerStopped = false;

  public final PairingCallback pairingCallback;

  /**
   * Constructor of ScanQrCodeStep.
   *
   * @param context  the wizard instance which the step belongs to
   * @param model    the step model
   * @param callback callback passed on when pairing is started
   */
  public ScanQrCodeStep(DalvoDorWizard context, ScanQrCodeWizardModel model, PairingCallback callback) {
    super(context, model);
    this.pairingCallback = callback;
  }

  /**
   * If the page becomes visible and scanning is not paused, starts the scanner.
   * Otherwise stops scanning.
   *
   * @param isVisible Indicator if page is visible or not
   */
  @Override
  public void onVisibilityChanged(boolean isVisible) {
    super.onVisibilityChanged(isVisible);
    // Every other case stops the scanner: the page is hidden, or it is visible but paused.
    if (isVisible && !scannerStopped) {
      startScanning();
    } else {
      stopScanning();
    }
  }

  /**
   * Returns true if the wizard should not check for connectivity on this page.
   */
  @Override
  public boolean skipsConnectivityCheck() {
    return false;
  }

  /**
   * Wizard component method. Inflate step view.
   *
   * @param root The root for wizard
   * @return A view of current step
   */
  @Override
  public View createView(ViewGroup root) {
    final View contentView = LayoutInflater.from(root.getContext()).inflate(LayoutIds.scanQrCodeStep, root, false);
    final TextView descriptionView = (TextView) contentView.findViewById(ViewIds.scanQrCodeDescription);

    String part1 = host.getString(StringIds.scanQrCodeInstruction1);
    String part2 = host.getString(StringIds.scanQrCodeInstruction2);
    String part3 = host.getString(StringIds.scanQrCodeInstruction3);
    StringBuilder descriptionText = new StringBuilder();
    // Each instruction part is appended only if StringUtils.isNotBlank accepts it. The first two parts end with a
    // newline and the last does not.
    if (StringUtils.isNotBlank(part1)) {
      descriptionText
          .append(String.format("%s", part1))
          .append("\n");
    }
    if (StringUtils.isNotBlank(part2)) {
      descriptionText
          .append(String.format("%s", part2))
          .append("\n");
    }
    if (StringUtils.isNotBlank(part3)) {
      descriptionText
          .append(String.format("%s", part3));
    }
    descriptionView.setText(descriptionText.toString());
    scannerView = (SlipScannerView) contentView.findViewById(ViewIds.slipScannerView);
    return contentView;
  }

  /**
   * Wizard component method. We don't need to do anything here.
   */
  @Override
  public void onModelChanged() {
  }

  /**
   * Wizard component method. Verify if the data in each field are valid.
   *
   * @return true if data is valid, false otherwise.
   */
  @Override
  public boolean validate() {
    return false;
  }

  /**
   * Pauses scanning: hides the loading state and stops the scanner.
   */
  public void pauseScanning() {
    scannerStopped = true;
    // The flag is set before anything else, so a visibility change after this call cannot restart
    // scanning. The loading change is posted to the UI thread.
    host.runOnUiThread(() -> hideLoading());
    stopScanning();
  }

  /**
   * Resumes scanning.
   */
  public void resumeScanning() {
    scannerStopped = false;
    startScanning();
  }

  /**
   * Handles the result of the scanning.
   *
   * @param qrScanResults input from the scanner view
   */
  public void handleScanResult(final String qrScanResults) {
    // Loading is shown before the null check. A null result leaves loading on and does nothing
    // else.
    host.runOnUiThread(() -> showLoading());
    String logMessage = "handleResult() called with: result = [" + qrScanResults + "]";
    if (qrScanResults != null) {
      model.setScanResult(qrScanResults);
      if (model.isValid()) {
        // Only a result the model accepts starts pairing. An invalid result posts the restart
        // dialog. Loading is left on in both branches.
        DalvoDorService.startPairing(host, qrScanResults, pairingCallback);
      } else {
        host.postRestartDialog();
      }
    }
  }

  // -------------------------------------------------------------------------
  // Helper methods
  // -------------------------------------------------------------------------

  public void startScanning() {
    if (scannerView != null) {
      // Without camera permission this only requests it and does not start the scanner. Scanning
      // starts on a later visibility change or resume.
      if (!FingerprintSupport.hasPermission(host, Manifest.permission.CAMERA)) {
        FingerprintSupport.requestPermission(host, Manifest.permission.CAMERA);
      } else {
        host.setLoading(false);
        scannerView.startScanning();
        scannerView.setQrBillCallback(new QrBillCallback() {
          @Override
          public void onLoginCode(String loginToEBankingCode) {
            // The result is handled before stopScanning() is called on the scanner view.
            handleScanResult(loginToEBankingCode);
            scannerView.stopScanning();
          }

          @Override
          public void onQrBill(QrBill qrBill) {
            // QR bills are not handled in this step
          }
        });
      }

    }
  }

  public void stopScanning() {
    if (scannerView != null) {
      scannerView.stopScanning();
    }
  }

  private void hideLoading() {
    host.setLoading(false);
  }

  private void showLoading() {
    host.setLoading(true);
  }

}
