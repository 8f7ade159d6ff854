/*
 * Asks EbillService for the user's term acceptance as soon as the screen is created, then opens
 * LeonEBillsWizard in manage mode and closes itself. When the service returns terms content, the
 * wizard opens with the terms page; when it reports plain success, terms are skipped; on failure
 * an error dialog closes the screen. The wizard is always started with account selection on and
 * registration off.
 */
package com.albedor.android.mbanking.feature.payments.ebills.leon.controller;

import android.content.Intent;
import android.os.Bundle;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import ebill.permission.wizard.EbillService;
import app.config.DialogHelper;
import app.core.mobile.common.ui.screen.ScreenHost;

/**
 * Loads the e-bill terms of use and opens the Leon e-bills wizard for managing accounts.
 */

public class LeonEbillsManageAccountsActivity extends ScreenHost {
  @Override
  public String getFeatureName() {
    return Feature.eBillsManageAccounts.name();
  }

  @Override
  public int getMenuResId() {
    return 0;
  }

  @Override
  public void onCreateActivity(Bundle savedInstanceState) {
    super.onCreateActivity(savedInstanceState);
    // Each of the three callbacks ends this screen: two through launchWizard, one through the
    // error dialog.
    EbillService.getInstance().fetchTermAcceptance(this, new EbillService.TermContentCallback() {

      @Override
      public void onSuccess() {
        launchWizard(false, "");
      }

      @Override
      public void onContentLoaded(final String content, final boolean showTerms, final boolean needsRegistration) {
        launchWizard(true, content);
      }

      @Override
      public void onFailure() {
        showErrorAndFinish(getString(StringIds.LOAD_ERROR));
      }
    });
  }

  public final void showErrorAndFinish(final String error) {
    DialogHelper.showMessageThen(this, error, new Runnable() {
      @Override
      public void run() {
        finish();
      }
    });
  }

  public final void launchWizard(boolean showTerms, String terms) {
    Intent wizardIntent = new Intent(this, LeonEBillsWizard.class);
    wizardIntent.putExtra("show_terms_of_use", showTerms);
    wizardIntent.putExtra("show_account_selection", true);
    wizardIntent.putExtra("needs_registration", false);
    wizardIntent.putExtra("terms_html_content", terms);
    wizardIntent.putExtra("is_manage_accounts", true);
    this.startActivity(wizardIntent);
    // A zero transition hides the hand-off to the wizard, and finish removes this screen so Back
    // from the wizard doesn't return here.
    overridePendingTransition(0, 0);
    finish();
  }

  @Override
  public int getThemeRes() {
    return LayoutRes.THEME;
  }

  @Override
  public int getScreenLayout() {
    return LayoutIds.MANAGE_ACCOUNTS_SCREEN;
  }

}
