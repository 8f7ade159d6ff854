/*
 * Forwards the user's edits in the payment details view to an AdditionalContentModel, one setter
 * per callback. Advice choices arrive as names and are looked up through the BackendResponseUtils
 * singleton, so the model stores AdvicePermissions objects instead of strings. The class is
 * abstract, so only a subclass can be instantiated.
 */
package app.payments.wizard.view;

import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardDetailsView;

import app.config.BackendResponseUtils;

public abstract class PaymentDetailsListener implements PaymentWizardDetailsView.PaymentWizardDetailsListener {
    /**
     * The constructor keeps the passed model itself, so each callback writes into the caller's
     * object.
     */
    public final AdditionalContentModel contentModel;

    public PaymentDetailsListener(AdditionalContentModel additionalContentViewModel) {
        contentModel = additionalContentViewModel;
    }

    @Override
    public void onPersonalReferenceChanged(String newPersonalReference) {
        contentModel.setIndividualReference(newPersonalReference);
    }

    @Override
    public void onSalaryPaymentChanged(final boolean isActive) {
        contentModel.setWagePayment(isActive);
    }

    @Override
    public void onExpressPaymentChanged(final boolean isActive) {
        contentModel.setExpressPayment(isActive);
    }

    @Override
    public void onBankInstructionsChanged(String dropbankInstructionsValue) {
        contentModel.setBankInstructions(dropbankInstructionsValue);
    }

    @Override
    public void onDebitAdviceSelected(final String selectedDebitAdviceValue) {
        // The name is resolved when it is selected, and the result of getAdviceByName is stored as
        // is as the debit advice.
        final AdvicePermissions selectedAdvice = BackendResponseUtils.getInstance().getAdviceByName(selectedDebitAdviceValue);
        contentModel.setDebitAdvice(selectedAdvice);
    }

    @Override
    public void onCreditAdviceSelected(final String selectedAdviceValue) {
        // Same lookup as for the debit advice, stored as the credit advice.
        final AdvicePermissions selectedAdvice = BackendResponseUtils.getInstance().getAdviceByName(selectedAdviceValue);
        contentModel.setCreditAdvice(selectedAdvice);
    }
}
