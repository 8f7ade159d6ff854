/*
 * Runs the e-bill account wizard, whose pages are chosen by intent flags read in onCreateWizard:
 * an optional terms page, an optional account-selection page, and a summary page whenever there is
 * something to submit. createWizardPagesAndModels adds each page together with its model, starts
 * the wizard, then loads the overview before accounts are listed. Pressing Next on the account
 * page either registers or updates permissions through the shared EbillService, and resultCallback
 * turns the service's answer into an activity result and a summary message before moving on. The
 * terms page gets this activity as its EbillActionCallback, whose onSuccess and onFailure continue
 * or end the flow.
 */
package com.albedor.android.mbanking.feature.payments.ebills.leon.controller;

import android.app.Activity;
import android.os.Bundle;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.base.wizard.model.TransferSubmitModel;
import com.albedor.android.mbanking.feature.payments.ebills.leon.model.LeonEbillsAccountSelectionModel;
import com.albedor.android.mbanking.feature.payments.ebills.leon.model.LeonEbillsTermsOfUseModel;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import ebill.permission.wizard.EbillActionCallback;
import ebill.permission.wizard.EbillService;
import app.core.mobile.common.feature.payments.ebills.service.pages.AccountSelectionPage;
import app.core.mobile.common.feature.payments.ebills.service.pages.TermsOfUsePage;
import app.config.DialogHelper;
import app.base.wizard.core.WizardActivity;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.base.wizard.core.WizardSummaryPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeonEBillsWizard extends WizardActivity implements EbillActionCallback {

  /**
   * onCreateWizard fills the flags below from intent extras, and createWizardPagesAndModels reads
   * them to choose pages, so the pages follow whatever the flags hold at that call.
   */
  public boolean showTermsOfUse;

  public boolean showAccountSelection;

  public boolean needsRegistration;

  public boolean isManageAccounts;

  /**
   * Handed unchanged to the terms model; it is null if the extra is absent.
   */
  public String termsHtmlContent;

  /**
   * EbillService singleton set in onCreateWizard; every service call in this class goes through
   * it.
   */
  public EbillService wizardController;

  public TermsOfUsePage termsPage;

  public AccountSelectionPage accountSelectionPage;

  public WizardSummaryPage submitPage;

  public LeonEbillsTermsOfUseModel termsModel;

  public LeonEbillsAccountSelectionModel accountSelectionModel;

  public TransferSubmitModel submitModel;

  @Override
  public int getThemeResId() {
    return LayoutRes.THEME;
  }

  @Override
  public int getLayoutResId() {
    return LayoutIds.WIZARD_SCREEN;
  }

  @Override
  public String getConfirmationTitle() {
    // Both parts are upper-cased with Locale.US so the text doesn't change with the device locale;
    // the result has the form "TITLE<br/><b>SUBTITLE</b>".
    return String.format("%s<br/><b>%s</b>", getString(getTitleResId()).toUpperCase(Locale.US),
        getString(StringIds.CONFIRMATION_SUBTITLE).toUpperCase(Locale.US));
  }

  @Override
  public String getSummaryTitle() {
    return String.format("%s<br/><b>%s</b>", getString(getTitleResId()).toUpperCase(Locale.US),
        getString(StringIds.SUMMARY_SUBTITLE).toUpperCase(Locale.US));
  }

  @Override
  public void createWizardPagesAndModels(List<WizardPage> pages, List<IWizardModel> models) {
    // Each block adds a page and its model in the same order, so the two lists stay aligned.
    if (showTermsOfUse) {
      this.termsModel = new LeonEbillsTermsOfUseModel();
      termsModel.setTermsOfUseContent(termsHtmlContent);
      // Terms start unaccepted, so the terms model's isValid stays false until the user accepts.
      termsModel.setTermsAccepted(false);
      this.termsPage = new TermsOfUsePage(this, termsModel);
      // The page reports acceptance or failure through this activity's onSuccess and onFailure.
      termsPage.setActionCallback(this);
      pages.add(termsPage);
      models.add(termsModel);
    }

    if (showAccountSelection) {
      this.accountSelectionModel =
          new LeonEbillsAccountSelectionModel(getString(this.getTitleResId()).toUpperCase(Locale.US));
      this.accountSelectionPage = new AccountSelectionPage(this, accountSelectionModel);
      pages.add(accountSelectionPage);
      models.add(this.accountSelectionModel);
    }

    // A summary page exists only when something will be submitted; with terms alone and no
    // registration, onSuccess finishes the activity directly instead.
    if (needsRegistration || showAccountSelection) {
      this.submitPage = new WizardSummaryPage(this);
      pages.add(this.submitPage);
      // The summary model comes from the page itself rather than being built here.
      this.submitModel = this.submitPage.getWizardModel();
      models.add(this.submitModel);
    }

    startWizard();

    if (showAccountSelection) {
      // Accounts are listed only after showRegistrationPrompt has loaded the overview.
      showRegistrationPrompt();
    }
  }

  @Override
  public void onNextPressed() {
    // On the account page Next does not advance by itself: a valid selection starts a service call
    // and resultCallback advances later, while an invalid selection does nothing.
    if (isCurrentPage(this.accountSelectionPage)) {
      if (this.accountSelectionModel.isValid()) {
        if (this.needsRegistration) {
          this.startRegistration();
        } else {
          this.submitAccountSelection();
        }
      }
    } else {
      super.onNextPressed();
    }
  }

  @Override
  public String getFeatureName() {
    return Feature.eBills.name();
  }

  @Override
  public void onSuccess() {
    // Acceptance is recorded first. With account selection, onNextPressed is called while the
    // terms page is current, so it falls through to super and moves to the account page; otherwise
    // registration starts, or the activity finishes with RESULT_OK.
    this.wizardController.setTermAcceptance(this);
    if (this.showAccountSelection) {
      this.onNextPressed();
    } else if (this.needsRegistration) {
      this.startRegistration();
    } else {
      setResult(Activity.RESULT_OK);
      setSubmitSuccessful(true);
      finish();
    }
  }

  public final int getTitleResId() {
    // Because the extra defaults to true, the manage-accounts title is used unless the intent sets
    // otherwise.
    return this.isManageAccounts ? StringIds.TITLE_MANAGE_ACCOUNTS : StringIds.TITLE_NEW_ACCOUNTS;
  }

  @Override
  public void onFailure() {
    DialogHelper.showMessageThen(this, getString(StringIds.ERROR_GENERIC), new Runnable() {
      @Override
      public void run() {
        // Result code 11 sets this failure apart from the 10 and 12 set by the other failure
        // paths.
        setResult(11);
        finish();

      }
    });
  }

  @Override
  public void onCreateWizard(Bundle savedInstanceState) {
    super.onCreateWizard(savedInstanceState);
    this.wizardController = EbillService.getInstance();
    // With no intent every flag keeps Java's default false, so no account page is built; with an
    // intent, the defaults are account selection and manage mode on, terms and registration off.
    if (getIntent() != null) {
      this.termsHtmlContent = getIntent().getStringExtra("terms_html_content");
      this.showTermsOfUse = getIntent().getBooleanExtra("show_terms_of_use", false);
      this.showAccountSelection = getIntent().getBooleanExtra("show_account_selection", true);
      this.needsRegistration = getIntent().getBooleanExtra("needs_registration", false);
      this.isManageAccounts = getIntent().getBooleanExtra("is_manage_accounts", true);
    }
  }

  public final void startRegistration() {
    // Without account selection null is sent as permissions, whereas submitAccountSelection sends
    // an empty list in that case.
    List<AccountPermissions> permissions =
        this.showAccountSelection ? this.accountSelectionModel.getAccountPermissionsToUpdate() : null;
    // The progress indicator stays until resultCallback hides it.
    this.setProgressVisible(true);
    this.wizardController.registerEbill(this, permissions, this.resultCallback);
  }

  public final void showMessageAndFinish(String message) {
    DialogHelper.showMessageThen(this, message, new Runnable() {
      @Override
      public void run() {
        finish();
      }
    });
  }

  public final void submitAccountSelection() {
    List<AccountPermissions> permissions =
        this.showAccountSelection ? this.accountSelectionModel.getAccountPermissionsToUpdate() : new ArrayList<AccountPermissions>();
    this.setProgressVisible(true);
    this.wizardController.updatePermissions(this, permissions, this.resultCallback);
  }

  // -1 marks a failed update, 0 and 1 are the accepted outcomes
  public final void showResultMessage(int code) {
    // Any code except -1 counts as a successful submit; code 0 is successful yet shows the
    // rejected message, and a code such as 2 sets no message at all.
    setSubmitSuccessful(code != -1);
    if (code == -1) {
      setResultMessage(getString(StringIds.SUBMIT_ERROR));
    } else if (code == 0) {
      setResultMessage(getString(StringIds.SUBMIT_REJECTED));
    } else if (code == 1) {
      setResultMessage(getString(StringIds.SUBMIT_PENDING));
    }
  }

  /**
   * Only 0 and 1 count here, so a code like 2 gets RESULT_OK but no overview refresh.
   */
  public final boolean isSuccessCode(int result) {
    return result == 1 || result == 0;
  }

  /**
   * Shared by startRegistration and submitAccountSelection, so both routes end the same way on the
   * summary page.
   */
  public EbillService.UpdateCallback resultCallback =
      new EbillService.UpdateCallback() {

        @Override
        public void onStatus(int code) {
          setProgressVisible(false);
          // -1 maps to result code 12; every other code, including unknown ones, maps to
          // RESULT_OK.
          if (code == -1) {
            setResult(12);
          } else {
            setResult(Activity.RESULT_OK);
            setSubmitSuccessful(true);
          }
          if (isSuccessCode(code)) {
            // The overview is refreshed with a null callback, so its outcome is not awaited.
            wizardController.fetchOverview(LeonEBillsWizard.this, null);
          }
          showResultMessage(code);
          // Calls super to skip this class's onNextPressed. On the account selection page that
          // override would submit again instead of advancing.
          LeonEBillsWizard.super.onNextPressed();
        }

        @Override
        public void onError(String errorMessage) {
          // Errors set result code 10, show the service's message on the summary page and advance
          // through super, as in onStatus.
          setProgressVisible(false);
          setResult(10);
          setSubmitSuccessful(false);
          setResultMessage(errorMessage);
          LeonEBillsWizard.super.onNextPressed();

        }

        @Override
        public void onResult(boolean result) {

        }
      };

  /**
   * Shows progress while the overview loads; success lists the accounts, and failure shows a
   * generic error, sets result code 10 and closes the wizard once the dialog is dismissed.
   */
  public void showRegistrationPrompt() {
    this.setProgressVisible(true);
    this.wizardController.fetchOverview(this, new EbillService.PermissionsCallback() {
      @Override
      public void onSuccess() {
        setProgressVisible(false);
        accountSelectionPage.showAccounts();
      }

      @Override
      public void onFailure() {
        setProgressVisible(false);
        setResult(10);
        showMessageAndFinish(getString(StringIds.ERROR_GENERIC));
      }
    });
  }

}
