/*
 * Checks the session for payment defaults before the pending payments are shown. If they are
 * present, the callback succeeds at once. Otherwise they are requested, stored in the session, and
 * then reported.
 */
package app.shared.banking.main.features.payments.pending;

import android.app.Activity;

import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;

import app.config.BackendResponseUtils;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;

/**
 * Makes sure the payment defaults that the pending payments screen needs are in the session,
 * loading them when they are not.
 */
public final class PendingPaymentsChecker {

    /**
     * Told whether the pending payments can be shown.
     */
    public interface Callback {
        void onSuccess();

        void onError(Throwable t, String message);
    }

    private PendingPaymentsChecker() {
    }

    public static void check(final Activity activity, final Callback callback) {
        final Session session = BackendResponseUtils.getSession();
        // Here the callback runs synchronously, while below it runs only when the request
        // completes, so callers must handle both.
        if (session.getPaymentDefaults() != null) {
            callback.onSuccess();
            return;
        }
        ServiceLocator.getInstance().getRequests().getBankRequestService().getPaymentDefaults(activity)
                .addCallback(new ServiceCallback<PaymentDefaultsResponse>(activity) {
                    @Override
                    public void onSuccess(final PaymentDefaultsResponse response) {
                        // The defaults are stored before onSuccess, so the callback already finds
                        // them in the session and a later check skips the request.
                        session.setPaymentDefaults(response);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        // On failure the session is left unchanged, so the next check requests the
                        // defaults again.
                        callback.onError(t, message);
                    }
                });
    }
}
