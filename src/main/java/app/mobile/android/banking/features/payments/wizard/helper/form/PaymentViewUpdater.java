package app.mobile.android.banking.features.payments.wizard.helper.form;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.views.buttons.BottomActionsView;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;
import com.albedor.android.mbanking.feature.payments.wizard.utils.helper.PaymentWizardStateManager;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardAccountView;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardReferenceNumberView;

import app.R;
import app.payments.validation.PaymentValidator;
import payments.wizard.data.PaymentDataController;

/**
 * Shows the wizard's data in its views: the recipient and debit account, the reference number and
 * whether the payment can be submitted.
 */
public class PaymentViewUpdater {

    private final PaymentDataController dataController;
    private final PaymentWizardStateManager stateManager;

    public PaymentViewUpdater(PaymentDataController dataController, PaymentWizardStateManager stateManager) {
        this.dataController = dataController;
        this.stateManager = stateManager;
    }

    /**
     * The recipient's name over its account, or the prompt to choose one.
     */
    public void updateRecipientAccount(PaymentWizardAccountView view, boolean showCurrency, String baseCurrency, boolean showDecimalPlaces) {
        PaymentRecipientModel recipient = dataController.getRecipient2();
        if (recipient == null) {
            view.setAccount(R.string.select_recipient_account);
        } else {
            view.setOwnerAndNumber(recipient.getTopLeft(), recipient.getBottomLeft());
        }
    }

    /**
     * The debit account's category over its IBAN, or the prompt to choose one.
     */
    public void updateDebitAccount(PaymentWizardAccountView view, boolean showCurrency, String baseCurrency, boolean showDecimalPlaces) {
        AccountPermissions debitAccount = dataController.getDebitAccount();
        if (debitAccount == null) {
            view.setAccount(R.string.select_debit_account);
        } else {
            PaymentRecipientModel account = new PaymentRecipientModel(debitAccount);
            view.setOwnerAndNumber(account.getTopLeft(), account.getBottomLeft());
        }
    }

    /**
     * Shows the reference number; the view hides itself without one.
     */
    public void updateReferenceNumber(int paymentType, PaymentWizardReferenceNumberView view) {
        ReferenceNumber reference = dataController.getReferenceNumber2();
        view.setReferenceNumber(reference == null ? null : reference.getValueUi());
    }

    /**
     * The payment can be submitted once it has a debit account, a recipient and an amount greater
     * than zero, and while the wizard's validation (updateActionStates) does not refuse it.
     */
    public boolean isSubmitEnabled() {
        return PaymentValidator.hasRequiredData(dataController.getDebitAccount(), dataController.getRecipient2(),
                dataController.getAmountAndCurrencies(), 0)
                && PaymentValidator.hasPositiveAmount(dataController.getAmountAndCurrencies())
                && stateManager.isPrimaryButtonActive();
    }

    public void updateBottomActions(BottomActionsView bottomActions) {
        bottomActions.setPrimaryButtonEnabled(isSubmitEnabled());
    }
}
