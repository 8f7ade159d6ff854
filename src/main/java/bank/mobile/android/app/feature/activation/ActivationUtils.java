package bank.mobile.android.app.feature.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.session.login.controller.DeviceActivationActivity;
import com.albedor.android.mbanking.base.session.login.model.ActivationData;

import app.core.ServiceLocator;
import app.logging.Logger;
import lib.common.storage.prefs.PreferencesStore;

/**
 * What the activation flow needs to know about the device's activation state.
 */
public final class ActivationUtils {
    private static final String LOG_TAG = ActivationUtils.class.getSimpleName();
    private static final String HAS_ACTIVATED_ACCOUNT = "hasActivatedAccount";

    /**
     * The welcome screen starts the login by itself once per process.
     */
    private static boolean loginDue = true;

    private ActivationUtils() {
    }

    /**
     * @return the stored activation of the contract, or null if the contract is not activated on this device
     */
    public static ActivationData getActivationData(Activity activity, String contractNumber) {
        try {
            return ServiceLocator.getInstance().getSessionManager().getActivated(contractNumber, activity);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "The activation data can not be read", e);
            return null;
        }
    }

    /**
     * @return true if the activation with an activation key is configured
     */
    public static boolean isActivationCodeEnabled() {
        return ServiceLocator.getInstance().getConfig().getBoolean(Feature.activation.toString() + ".enabled");
    }

    /**
     * @return true if the flow asks for the activation key next: the key input is enabled and the caller is not the key input itself
     */
    public static boolean needsActivationCode(Activity caller) {
        return isActivationCodeEnabled() && !(caller instanceof DeviceActivationActivity);
    }

    /**
     * The app keeps one activated contract per device, so there is never a contract to choose.
     */
    public static boolean isContractSelectionNeeded() {
        return false;
    }

    /**
     * @return the device's fingerprint enrolment screen, for the contract that turned on the fingerprint login
     */
    public static Intent createFingerprintSetupIntent(String contractNumber) {
        return new Intent(Settings.ACTION_FINGERPRINT_ENROLL).putExtra("contractNumber", contractNumber);
    }

    /**
     * @return true if a contract is activated on this device, nobody is logged in and the login was not started yet
     */
    public static boolean shouldLogin(Context context) {
        return loginDue && new PreferencesStore().getBoolean(HAS_ACTIVATED_ACCOUNT, false)
                && !ServiceLocator.getInstance().getSessionManager().isLoggedIn();
    }

    public static void resetLoginState() {
        loginDue = false;
    }
}
