package app.mobile.banking.core.feature.payments.wizard;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;

import payments.wizard.data.PaymentDataController;
import payments.wizard.viewmodel.PaymentFormStateViewModel;

/**
 * State of the payment wizard screen shared with its views: whether the form can be edited, the
 * SEPA section of international payments, and the record of the user's choices (analytics).
 */
public class PaymentWizardViewModel extends ViewModel {

    public final MutableLiveData<Boolean> editable = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> sepaVisible = new MutableLiveData<>(false);
    public final PaymentFormStateViewModel sepaState = new PaymentFormStateViewModel();
    public final Analytics analytics = new Analytics();

    public void setEditable(boolean editable) {
        this.editable.setValue(editable);
    }

    /**
     * The SEPA section is shown for international payments; its conditions follow the form.
     */
    public void setupSepa(PaymentDefaultsResponse defaults, PaymentDataController dataController, boolean isStandingOrder, int paymentType) {
        sepaVisible.setValue(paymentType == PaymentType.PAYMENT_INTERNATIONAL);
        if (defaults != null) {
            sepaState.applyDefaults(defaults, dataController, isStandingOrder);
        }
    }

    /**
     * Records the user's choices in the wizard. The app sends no analytics, so they are logged.
     */
    public static class Analytics {

        private static final String TAG = "PaymentWizardAnalytics";

        public void trackPaymentData(PaymentDataController dataController) {
            Log.d(TAG, "payment data loaded");
        }

        public void trackAdditionalContent(PaymentDefaultsResponse defaults, PaymentDataController dataController, boolean isStandingOrder) {
            Log.d(TAG, "additional content changed, standing order " + isStandingOrder);
        }

        public void trackChargeOption(String option) {
            Log.d(TAG, "charge option " + option);
        }

        public void trackCurrency(String currency) {
            Log.d(TAG, "currency " + currency);
        }

        public void trackSepa(boolean sepa) {
            Log.d(TAG, "sepa " + sepa);
        }
    }
}
