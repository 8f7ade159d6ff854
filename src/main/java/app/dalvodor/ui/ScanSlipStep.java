/*
 * Runs one wizard page that lets the user launch a slip scanner and then submits the scanned slip
 * for payment. A tap on the scan button opens the scanner activity for a result, and the returned
 * intent is passed to handleScannedSlip. That method fills the model from the QR bill and slip
 * data and, if the model is valid, hands the raw text to startSlipPayment. startSlipPayment turns
 * the host's loading state on, and sendSlipPayment normalizes the text, submits it and maps the
 * asynchronous result to an info dialog or to a dialog that resets the wizard. Each branch of
 * sendSlipPayment turns loading off again.
 */
package app.dalvodor.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorPaymentScannerActivity;
import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard;
import com.albedor.android.mbanking.feature.scanner_plus.model.DalvoDorScanSlipModel;
import com.albedor.slipscanner.model.QrBill;

import framework.connectivity.ConnectivityChecker;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.ebill.SlipPaymentResult;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.ServiceCallback;
import app.dalvodor.service.DalvoDorService;
import app.dalvodor.util.SlipDataUtils;
import app.config.DialogHelper;
import app.util.SlipEncoder;
import app.mobile.banking.client.base.wizard.page.WizardPage;

import org.apache.commons.lang3.StringUtils;

/**
 * Scanner Plus Wizard step for managing slip scanning.
 */
public class ScanSlipStep extends WizardPage<DalvoDorWizard, DalvoDorScanSlipModel> {

  public ScanSlipStep(DalvoDorWizard wizard, DalvoDorScanSlipModel model) {
    super(wizard, model);
  }

  /**
   * This page always reports itself as not valid.
   */
  @Override
  public boolean validate() {
    return false;
  }

  /**
   * Wizard component method.
   */
  @Override
  public void onModelChanged() {
    // nothing to do
  }

  /**
   * Returns true if the wizard should not check for connectivity on this page.
   */
  @Override
  public boolean skipsConnectivityCheck() {
    return false;
  }

  @Override
  public View createView(ViewGroup root) {
    final View layout = LayoutInflater.from(root.getContext()).inflate(LayoutIds.scanSlipStep, root, false);
    final View scanButton = layout.findViewById(ViewIds.scanSlipButton);
    // The shared listener checks the view id, so only a click on this button opens the scanner.
    scanButton.setOnClickListener(clickListener);
    return layout;
  }

  public final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == ViewIds.scanSlipButton) {
        openScanner();
      }
    }
  };

  /**
   * Handles scanned slip.
   *
   * @param data input from the scanner view
   */
  public void handleScannedSlip(Intent data) {
    // These extra keys must match the ones the scanner activity puts on its result;
    // getSerializableExtra returns null for a missing key, and that null is passed on to
    // SlipDataUtils.
    QrBill qrBill = (QrBill) data.getSerializableExtra("qrBillData");
    SlipData slipData = (SlipData) data.getSerializableExtra("slipData");
    final String rawSlipData = SlipDataUtils.buildRawSlip(qrBill, slipData);
    boolean shouldBeEncoded = SlipDataUtils.shouldBeEncoded(qrBill);
    boolean shouldBeStripped = SlipDataUtils.shouldBeStripped(qrBill);
    model.setRawSlipData(rawSlipData);
    model.setShouldBeEncoded(shouldBeEncoded);
    model.setShouldBeStripped(shouldBeStripped);
    onModelChanged();
    // When the model is valid but the locator has no service, the wizard resets to its start
    // without showing a dialog.
    if (model.isValid()) {
      final DalvoDorService service = ServiceLocator.getInstance().getRequests().getDalvoDorService();
      if (service != null) {
        startSlipPayment(service, model.getRawSlipData(),
            model.shouldBeEncoded(),
            model.shouldBeStripped(),
            SlipDataUtils.getPaymentKind(qrBill, slipData));
      } else {
        host.resetToStart();
      }
    } else {
      showMessage(StringIds.scanSlipError);
    }
  }

  public final void startSlipPayment(final DalvoDorService dalvoDorService,
                                     final String rawSlipData,
                                     final boolean shouldBeEncoded,
                                     final boolean shouldBeStripped,
                                     final String paymentKind) {
    host.setLoading(true);
    sendSlipPayment(dalvoDorService, rawSlipData, shouldBeEncoded, shouldBeStripped, paymentKind);
  }

  public final void sendSlipPayment(final DalvoDorService dalvoDorService,
                                    final String rawSlipData,
                                    final boolean shouldBeEncoded,
                                    final boolean shouldBeStripped,
                                    final String paymentKind) {
    // Red payment slips are turned away on the device, before any network call, and loading is
    // switched off right away.
    if (paymentKind != null && "RED_PAYMENT_SLIP".equals(paymentKind)) {
      showMessage(StringIds.redPaymentSlipNotSupported);
      host.setLoading(false);
    } else {
      // Steps run in a fixed order: spaces are added, then the text is optionally encoded, then
      // newlines are optionally removed. Stripping therefore acts on the encoded text. For
      // example, "0100+12" first becomes "0100+ 12".
      String slipText = StringUtils.replace(rawSlipData, "+", "+ ");
      if (shouldBeEncoded) {
        slipText = SlipEncoder.encode(slipText);
      }
      if (shouldBeStripped) {
        // Only "\n" is removed, so any "\r" characters stay in the text.
        slipText = StringUtils.replace(slipText, "\n", "");
      }

      // The first matching result flag decides the outcome. Expired and cancelled results both
      // show the slipPaymentExpired text and reset the wizard through showErrorAndExit; every
      // other outcome shows an info dialog and leaves the page as it is.
      dalvoDorService.submitSlip(host, slipText).addCallback(new ServiceCallback<SlipPaymentResult>(host) {
        @Override
        public void onSuccess(SlipPaymentResult result) {
          host.setLoading(false);
          if (result.isSuccessful()) {
            showMessage(StringIds.slipPaymentSuccessful);
          } else if (result.isRejected()) {
            showMessage(StringIds.slipPaymentRejected);
          } else if (result.isExpired()) {
            showErrorAndExit(StringIds.slipPaymentExpired);
          } else if (result.isCancelled()) {
            showErrorAndExit(StringIds.slipPaymentExpired);
          } else if (result.isInvalid()) {
            showMessage(StringIds.slipPaymentInvalid);
          } else {
            showMessage(StringIds.scanSlipError);
          }
        }

        @Override
        public void onFailure(Throwable t, String message) {
          host.setLoading(false);
          // While offline, a failure is only logged under this page's tag and no dialog appears;
          // when connected, the generic scan error is shown.
          if (!ConnectivityChecker.isConnected()) {
            Logger.error(getTag(), null, null);
          } else {
            showMessage(StringIds.scanSlipError);
          }
        }
      });

    }
  }

  /**
   * DialogHelper.showMessageThen is given a Runnable that calls host.resetToStart, which moves the
   * wizard back to its first step.
   */
  public final void showErrorAndExit(final int errorMessageResource) {
    DialogHelper.showMessageThen(host, host.getString(errorMessageResource),
        new Runnable() {
          @Override
          public void run() {
            host.resetToStart();
          }
        });
  }

  public final void showMessage(final int messageResource) {
    DialogHelper.showInfoDialog(host, host.getString(messageResource),
        host.getString(StringIds.infoDialogTitle));
  }

  public void openScanner() {
    Intent intent = new Intent(host, DalvoDorPaymentScannerActivity.class);
    // request code of the slip scanner
    host.startActivityForResult(intent, 1);
  }

}
