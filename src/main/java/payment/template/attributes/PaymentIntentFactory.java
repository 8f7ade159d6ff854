/*
 * Builds, and sometimes starts, the intents that move between the payment screens: the recipient
 * overview, the recipient form, the own-account picker, the details screen and the wizard itself.
 * Each wizard entry goes through createWizardIntent, which wraps a PaymentDataModel built from the
 * source object, and most sources also pass a string marking where the wizard was entered from.
 * The open methods start activities themselves, mostly for a result under a request code that the
 * caller's result handling must match. The create methods only return intents for the caller to
 * start or to set as a result.
 */
package payment.template.attributes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormActivity;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.visieren.model.VisaWithPayment;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardDetailsActivity;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.view.PaymentSpecifyAccountForAccountTransferActivity;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.view.PaymentSpecifyAccountForPaymentActivity;
import com.albedor.slipscanner.model.QrBill;

import app.config.BackendResponseUtils;
import app.config.DialogHelper;

/**
 * Builds the intents between the screens of the payment wizard. The wizard gets its payment in
 * the extra "xtr_pymnt_mdl" and its entry point in "xtr_pmnt_nvgtn".
 */
public final class PaymentIntentFactory {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private PaymentIntentFactory() {
    }

    /**
     * The recent recipients and recipient search.
     */
    public static void openOverview(Activity activity, boolean forResult, int requestCode, String navigationType) {
        Intent intent = new Intent(activity, PaymentSpecifyAccountForPaymentActivity.class);
        intent.putExtra("xtr_pmnt_nvgtn", navigationType);
        // The request code is used only when forResult is true.
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The recipient form, focused on the clicked field when one is given.
     */
    public static void openRecipientFlow(Activity activity, PaymentRecipientFormDataModel recipient, String fieldClicked,
                                         int requestCode, String navigationType) {
        activity.startActivityForResult(PaymentRecipientFormActivity.createIntent(activity, recipient, fieldClicked, navigationType), requestCode);
    }

    /**
     * The picker of the user's own accounts: the beneficiary of an account transfer
     * (currentAccountRecipient) or the debit account.
     */
    public static void openPaymentForm(Activity activity, boolean currentAccountRecipient, int requestCode, String navigationType,
                                       boolean isStandingOrder, int paymentType, AccountPermissions currentAccount) {
        Intent intent = new Intent(activity, PaymentSpecifyAccountForAccountTransferActivity.class);
        // The picker's extras mirror its arguments, except that the current account travels only
        // as its id and is left out when null.
        intent.putExtra("crrnt_accnt_rcpnt", currentAccountRecipient);
        intent.putExtra("xtr_pmnt_nvgtn", navigationType);
        intent.putExtra("is_standing_order", isStandingOrder);
        intent.putExtra("pmnt_tp", paymentType);
        if (currentAccount != null) {
            intent.putExtra("crrnt_ccnt", currentAccount.getAccountId());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edits the recipient of the payment: the beneficiary account of an account transfer, else
     * the recipient form. Nothing opens while the field is not editable.
     */
    public static void openAccountSelection(Activity activity, PaymentDataModel paymentData, boolean isStandingOrder,
                                            String fieldClicked, boolean editable) {
        // A read-only field makes the tap do nothing, so callers need not check editability
        // themselves.
        if (!editable) {
            return;
        }
        // Payment type 1 opens the own-account picker with currentAccountRecipient true, payment
        // type 1 and request code 6001; every other type opens the recipient form under request
        // code 6005, so the caller's result handling must check both codes.
        if (paymentData.getPaymentType() == 1) {
            openPaymentForm(activity, true, 6001, "pmnt_entry_recipient_edit", isStandingOrder, 1, paymentData.getBeneficiaryAccount());
        } else {
            openRecipientFlow(activity, paymentData.getRecipientDataModel(), fieldClicked, 6005, "pmnt_entry_recipient_edit");
        }
    }

    /**
     * Shows the outcome of a submitted payment; closing it ends the wizard with RESULT_OK for
     * the result "OK", and hands the message on for the list that opened it to reload and show.
     */
    public static void openConclusion(final Activity activity, final String result, String message, boolean trustedLater,
                                      final boolean finishWizard) {
        DialogHelper.showDialog(activity, (dialog, which) -> {
            // "OK" gives RESULT_OK and severity 1, and any other result gives RESULT_CANCELED and
            // severity 3; for example, a result of "FAILED" returns RESULT_CANCELED with the
            // message and severity 3. refresh_payments is true either way.
            activity.setResult("OK".equals(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent()
                    .putExtra("refresh_payments", true)
                    .putExtra("response_message", message)
                    .putExtra("severity_level", "OK".equals(result) ? 1 : 3));
            // When finishWizard is false, the result is set but the activity stays open, and
            // Android delivers the result only when that activity finishes later.
            if (finishWizard) {
                activity.finish();
            }
        }, null, message);
    }

    public static Intent createAdditionalContentIntent(Context context, AdditionalContentModel additionalContent,
                                                       AmountAndCurrenciesModel amountAndCurrencies, String standingOrderAmountType,
                                                       boolean isStandingOrder, int paymentType, boolean editable) {
        // Only builds the intent; the caller chooses how to start it.
        Intent intent = new Intent(context, PaymentWizardDetailsActivity.class);
        intent.putExtra("payment_details_extra_key", additionalContent);
        intent.putExtra("amount_currency_view_model", amountAndCurrencies);
        intent.putExtra("standing_order_amount_type", standingOrderAmountType);
        intent.putExtra("is_standing_order", isStandingOrder);
        intent.putExtra("pmnt_tp", paymentType);
        intent.putExtra("pmnt_editable", editable);
        return intent;
    }

    public static Intent createIntent(Context context, StandingOrderWithPayment standingOrder) {
        // Standing orders opened from the standing-order list get their own entry tag.
        return createWizardIntent(context, new PaymentDataModel(standingOrder, "pmnt_entry_standing_orders", BackendResponseUtils.getInstance()));
    }

    /**
     * A payment or standing order waiting for approval (visa).
     */
    public static Intent createIntent(Context context, VisaWithPayment visa) {
        // A visa that holds a standing order opens as that standing order; otherwise its payment
        // order is used. Both cases use the same entry tag.
        PaymentDataModel model = visa.getStandingOrderWithPayment() != null
                ? new PaymentDataModel(visa.getStandingOrderWithPayment(), "pmnt_entry_visieren", BackendResponseUtils.getInstance())
                : new PaymentDataModel(visa.getPaymentOrder(), "pmnt_entry_visieren", BackendResponseUtils.getInstance());
        return createWizardIntent(context, model);
    }

    public static Intent createPendingPaymentIntent(Context context, PaymentOrder order) {
        return createWizardIntent(context, new PaymentDataModel(order, "pmnt_entry_pending_payments", BackendResponseUtils.getInstance()));
    }

    public static Intent createSignLaterPaymentIntent(Context context, PaymentOrder order) {
        return createWizardIntent(context, new PaymentDataModel(order, "pmnt_entry_sign_later_payments", BackendResponseUtils.getInstance()));
    }

    public static Intent createStandingOrderIntent(Context context, StandingOrderWithPayment standingOrder) {
        // Uses the same entry tag as sign-later payments; the model's constructor overload for
        // standing orders keeps the two apart.
        return createWizardIntent(context, new PaymentDataModel(standingOrder, "pmnt_entry_sign_later_payments", BackendResponseUtils.getInstance()));
    }

    public static Intent createQrBillIntent(Context context, QrBill qrBill) {
        // Scanned input has no entry tag argument here; the model is built from the scan alone.
        return createWizardIntent(context, new PaymentDataModel(qrBill, BackendResponseUtils.getInstance()));
    }

    public static Intent createSlipIntent(Context context, SlipData slipData) {
        return createWizardIntent(context, new PaymentDataModel(slipData, BackendResponseUtils.getInstance()));
    }

    /**
     * The scanner's answer to a caller that waits for a QR bill.
     */
    public static Intent createQrBillResult(QrBill qrBill) {
        // Carries only the scanned object under its own key, for the scanner to set as its result.
        return new Intent().putExtra("qrBillData", qrBill);
    }

    public static Intent createSlipResult(SlipData slipData) {
        return new Intent().putExtra("slipData", slipData);
    }

    private static Intent createWizardIntent(Context context, PaymentDataModel model) {
        Intent intent = new Intent(context, PaymentWizardActivity.class);
        // The model travels as an intent extra, so putExtra accepts it only because its type is
        // serializable or parcelable.
        intent.putExtra("xtr_pymnt_mdl", model);
        return intent;
    }
}
