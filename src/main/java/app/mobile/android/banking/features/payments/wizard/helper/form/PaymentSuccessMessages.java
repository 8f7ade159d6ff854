package app.mobile.android.banking.features.payments.wizard.helper.form;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.Messages;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;

import app.R;
import payments.wizard.data.PaymentDataController;

/**
 * The text shown once a payment has been submitted: the bank's first message, else the app's own
 * for a payment or a standing order.
 */
public final class PaymentSuccessMessages {

    private PaymentSuccessMessages() {
    }

    public static String create(Activity activity, SubmitPaymentResponse response, PaymentDataController dataController,
                                boolean isStandingOrder) {
        Messages message = response.getErrorMessage();
        if (message != null && message.getMessage() != null) {
            return message.getMessage();
        }
        return activity.getString(isStandingOrder ? R.string.standing_order_submitted : R.string.payment_submitted);
    }
}
