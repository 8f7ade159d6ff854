package com.albedor.android.mbanking.base.feature.model;

/**
 * Defines all preconditions that need to be fulfilled and their messages when
 * the user wants to open an account transfer: those of the payment wizard, which it opens.
 */
public class AccountTransferOpeningPrecondition extends PaymentWizardFeatureOpeningPrecondition {
}
