/*
 * Sends the wizard's payment to the bank, either as a validation that the server checks but does
 * not confirm, or as a confirmed order. Account transfers are built field by field into
 * AccountTransferParams. Domestic, international and both slip kinds go through a payment template
 * built from the same data controller, standing order section and ids. Every path ends in one
 * shared callback that reports success together with the validation flag, or reports a failure as
 * a cancel.
 */
package app.mobile.android.banking.features.payments.wizard.helper.form;

import android.app.Activity;

import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransferParams;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.payments.template.DomesticPaymentTemplate;
import app.payments.template.InternationalPaymentTemplate;
import app.payments.template.OrangePaymentSlipTemplate;
import app.payments.template.PaymentTemplate;
import app.payments.template.RedPaymentSlipTemplate;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;

/**
 * Submits the payment of the wizard, as a validation (not confirmed) or for good. A validation
 * leaves the payment unconfirmed so that the server checks it first.
 */
public class PaymentSubmitter {

    /**
     * The outcome of a submit.
     */
    public interface Callback {

        /**
         * Called after a failed submit, once the base callback's own failure handling has run.
         */
        void onCancelled();

        /**
         * Receives the server's answer; isValidation is the flag the submit was started with.
         */
        void onSubmitted(boolean isValidation, SubmitPaymentResponse response);
    }

    private final Activity activity;
    private final PaymentDataController dataController;
    private final StandingOrderSection standingOrderSection;
    /**
     * These ids are passed to every template, but submitAccountTransfer ignores these fields and
     * uses its own arguments instead.
     */
    private final String paymentId;
    private final String orderId;
    private final Callback callback;

    public PaymentSubmitter(Activity activity, PaymentDataController dataController, StandingOrderSection standingOrderSection,
                            String paymentId, String orderId, Callback callback) {
        this.activity = activity;
        this.dataController = dataController;
        this.standingOrderSection = standingOrderSection;
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.callback = callback;
    }

    public void submitAccountTransfer(boolean isValidation, String orderId, String paymentId, StandingOrderSection standingOrderSection) {
        final AdditionalContentModel additionalContent = dataController.getAdditionalContent();
        final AccountTransferParams params = new AccountTransferParams();
        params.setContext(activity);
        // The flag is sent as text and inverted: a validation sends "false", and a final submit
        // sends "true".
        params.setConfirmation(String.valueOf(!isValidation));
        params.setOrderId(orderId);
        params.setPaymentId(paymentId);
        // A non-empty payment id marks an edit of an existing payment; null or "" marks a new one.
        params.setEditPayment(paymentId != null && !paymentId.isEmpty());
        params.setDebitAccountId(dataController.getDebitAccountId());
        params.setBeneficiaryAccountId(dataController.getRecipientAccountId());
        params.setAmount(dataController.getAmountAndCurrencies().getAmount());
        params.setCurrency(dataController.getAmountAndCurrencies().getSelectedCurrency());
        params.setExecutionDate(additionalContent.getExecutionDate());
        params.setIndividualReference(additionalContent.getIndividualReference());
        params.setNotification(additionalContent.getNotification());
        params.setWagePayment(String.valueOf(additionalContent.isWagePayment()));
        params.setDebitAdviceName(additionalContent.getDebitAdviceName());
        params.setBeneficiaryAdviceName(additionalContent.getCreditAdviceName());
        // The standing order model is attached only while the section is active; otherwise no
        // standing order is sent.
        if (standingOrderSection.isStandingOrderActive()) {
            params.setStandingOrder(standingOrderSection.getStandingOrderModel());
        }
        // The request service is looked up at call time rather than held in a field.
        ServiceLocator.getInstance().getRequests().getBankRequestService().submitAccountTransfer(params)
                .addCallback(createCallback(isValidation));
    }

    public void submitDomesticPayment(boolean isValidation, boolean removeWageFlag) {
        submit(new DomesticPaymentTemplate(dataController, standingOrderSection, paymentId, orderId), isValidation, removeWageFlag);
    }

    public void submitForeignPayment(boolean isValidation, boolean removeWageFlag) {
        submit(new InternationalPaymentTemplate(dataController, standingOrderSection, paymentId, orderId), isValidation, removeWageFlag);
    }

    public void submitPaymentSlip(boolean isValidation, boolean removeWageFlag) {
        submit(new OrangePaymentSlipTemplate(dataController, standingOrderSection, paymentId, orderId), isValidation, removeWageFlag);
    }

    public void submitEuroPaymentSlip(boolean isValidation, boolean removeWageFlag) {
        submit(new RedPaymentSlipTemplate(dataController, standingOrderSection, paymentId, orderId), isValidation, removeWageFlag);
    }

    /**
     * fill runs first so that the template carries the controller's current data before it is
     * submitted; the template then receives confirmed as the inverse of isValidation.
     */
    private void submit(PaymentTemplate template, boolean isValidation, boolean removeWageFlag) {
        template.fill();
        template.submit(activity, !isValidation, createCallback(isValidation), removeWageFlag);
    }

    /**
     * isValidation is captured so that each answer is reported with the mode its own submit used.
     */
    private ServiceCallback<SubmitPaymentResponse> createCallback(final boolean isValidation) {
        return new ServiceCallback<SubmitPaymentResponse>(activity) {
            @Override
            public void onSuccess(SubmitPaymentResponse result) {
                callback.onSubmitted(isValidation, result);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                super.onFailure(throwable, message);
                callback.onCancelled();
            }
        };
    }
}
