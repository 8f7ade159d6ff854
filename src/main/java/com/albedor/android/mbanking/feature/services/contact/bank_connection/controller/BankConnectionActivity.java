/*
 * Shows a bank's connection details (clearing number, BIC/SWIFT, and optional post account, VAT,
 * UID and FATCA numbers) on one screen. bindViews looks up the widgets and then starts an
 * asynchronous load of the bank contact information. The load's callback stores the result in
 * contactInformation and calls populateViews, which fills the text views and hides the rows of
 * absent values. A failed load or a runtime error while filling the views goes to reportLoadError,
 * whose severity depends on whether contactInformation was set by then.
 */
package com.albedor.android.mbanking.feature.services.contact.bank_connection.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.exception_handling.model.OfflineResourcesException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.services.contact.bank_connection.model.BankConnection;
import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.shared.mobile.base.ui.contact.controller.BaseActivity;
import lib.common.text.util.StringUtils;

public class BankConnectionActivity extends BaseActivity {

  public TextView clearingNumberView;
  public TextView bicSwiftView;
  public TextView postAccountView;
  public LinearLayout vatContainer;
  public TextView vatView;
  public LinearLayout uidContainer;
  public TextView uidView;
  public LinearLayout fatcaContainer;
  public TextView fatcaView;
  public BankContactInformation contactInformation;

  @Override
  public int getLayoutResId() {
    return LayoutIds.bank_connection_screen;
  }

  @Override
  public String getFeatureName() {
    return Feature.bankConnection.featureName;
  }

  @Override
  public int getToolbarResId() {
    return LayoutRes.toolbar;
  }

  @Override
  public int getTitleResId() {
    return DrawableIds.bank_connection;
  }

  @Override
  public void bindViews() {
    super.bindViews();

    clearingNumberView = (TextView) findViewById(ViewIds.clearing_number);
    bicSwiftView = (TextView) findViewById(ViewIds.bic_swift);
    postAccountView = (TextView) findViewById(ViewIds.post_account);
    vatContainer = (LinearLayout) findViewById(ViewIds.vat_number_row);
    vatView = (TextView) findViewById(ViewIds.vat_number);
    uidContainer = (LinearLayout) findViewById(ViewIds.uid_number_row);
    uidView = (TextView) findViewById(ViewIds.uid_number);
    fatcaContainer = (LinearLayout) findViewById(ViewIds.fatca_number_row);
    fatcaView = (TextView) findViewById(ViewIds.fatca_number);

    // The load starts only after every view field is assigned, because populateViews writes to
    // those fields from the callback.
    ServiceLocator.getInstance().getResourceManager().getContactResources()
        .loadBankContactInformation(this).addCallback(new FutureCallback<BankContactInformation>() {

      @Override
      public void onSuccess(BankContactInformation info) {
        try {
          // Stored before populateViews so that, if populating throws, reportLoadError sees a
          // non-null field and logs the error as not serious.
          contactInformation = info;
          populateViews();
        } catch (RuntimeException e) {
          reportLoadError(e);
        }
      }

      @Override
      public void onFailure(Throwable t) {
        reportLoadError(new Exception(t));
      }
    });
  }

  /**
   * Reports a loading of contact information error.
   *
   * @param e the exception.
   */
  public final void reportLoadError(Exception e) {
    // Serious only when no contact information is stored. A failed load on first open gives true,
    // and an exception in populateViews after a successful load gives false. A success callback
    // that delivers null stores null, so the resulting exception is reported as serious.
    boolean serious = contactInformation == null;
    Logger.logException(new OfflineResourcesException(serious, "Error while loading contact data for "
        + "the bank connection screen",
        this, e));
  }

  /**
   * Populates the GUI widgets with the data from the {@code contactInformation} field. Avoid calling
   * it if the field has not been set yet.
   */
  public final void populateViews() {
    // Precondition: contactInformation must be non-null, or this throws before any view is
    // changed.
    BankConnection bankConnection = contactInformation.getBankConnection();

    clearingNumberView.setText(bankConnection.getClearingNumber());
    bicSwiftView.setText(bankConnection.getBicSwift());

    // The post account row is hidden through an id lookup and the StringUtils check. The VAT, UID
    // and FATCA rows below test only for null, so an empty string there still shows the row with
    // blank text.
    if (StringUtils.isEmpty(bankConnection.getPostAccount())) {
      findViewById(ViewIds.post_account_row).setVisibility(View.GONE);
    } else {
      postAccountView.setText(bankConnection.getPostAccount());
    }
    if (bankConnection.getVatNumber() == null) {
      vatContainer.setVisibility(View.GONE);
    } else {
      vatView.setText(bankConnection.getVatNumber());
    }
    if (bankConnection.getUidNumber() == null) {
      uidContainer.setVisibility(View.GONE);
    } else {
      uidView.setText(bankConnection.getUidNumber());
    }
    if (bankConnection.getFatcaNumber() == null) {
      fatcaContainer.setVisibility(View.GONE);
    } else {
      fatcaView.setText(bankConnection.getFatcaNumber());
    }
  }
}
