/*
 * Holds the terms text and whether the user accepted it; isValid reports acceptance only.
 */
package com.albedor.android.mbanking.feature.payments.ebills.leon.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

/**
 * Model for terms of use
 */

public class LeonEbillsTermsOfUseModel implements IWizardModel {

  private boolean areTermsAccepted;

  private String termsOfUseContent;

  public boolean areTermsAccepted() {
    return areTermsAccepted;
  }

  public void setTermsAccepted(boolean termsAccepted) {
    areTermsAccepted = termsAccepted;
  }

  public String getTermsOfUseContent() {
    return termsOfUseContent;
  }

  public void setTermsOfUseContent(String termsOfUseContent) {
    this.termsOfUseContent = termsOfUseContent;
  }

  @Override
  public void clearModel() {
    // Clearing sets the content to an empty string and makes isValid false again.
    this.termsOfUseContent = "";
    this.areTermsAccepted = false;
  }

  @Override
  public boolean isValid() {
    return this.areTermsAccepted;
  }
}
