package app.feature.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.base.controller.PadlockActivity;
import com.albedor.android.mbanking.base.controller.TermsOfUseActivity;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;
import com.albedor.android.mbanking.base.session.login.controller.EnterMBankingPasswordActivity;
import com.albedor.android.mbanking.feature.activation.ActivationWelcomeActivity;

import app.security.fingerprint.FingerprintDialogListener;
import bank.mobile.android.app.feature.activation.AuthenticationNavigator;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;

/**
 * The app's navigator: opens the features and the screens of the login flow.
 */
public class AppNavigator extends FeatureNavigator implements AuthenticationNavigator {

    /**
     * The request code of the login and activation screens; the welcome screen reads their result.
     */
    public static final int LOGIN_REQUEST_CODE = 142;

    private boolean loginStarted;

    @Override
    public void openStartScreen(Activity activity, Bundle parameters) {
        Intent intent = new Intent(activity, ActivationWelcomeActivity.class);
        if (parameters != null) {
            intent.putExtras(parameters);
        }
        startWithTransition(activity, intent);
    }

    @Override
    public void startActivation(Activity activity) {
        showActivation(activity);
    }

    @Override
    public void showActivation(Activity activity) {
        startForResultWithTransition(activity, new Intent(intents.get(Feature.activation.name())), LOGIN_REQUEST_CODE);
    }

    @Override
    public void showActivationCodeInput(Activity activity) {
        Intent intent = isEasyActivationEnabled(activity) ? getEasyActivationIntent() : intents.get(Feature.activation.name());
        startForResultWithTransition(activity, new Intent(intent), LOGIN_REQUEST_CODE);
    }

    @Override
    public void showPasswordInput(Activity activity) {
        startForResultWithTransition(activity, new Intent(activity, EnterMBankingPasswordActivity.class), LOGIN_REQUEST_CODE);
    }

    /**
     * The login screen takes the contract number, so it also serves to choose the contract.
     */
    @Override
    public void showContractSelection(Activity activity) {
        showLogin(activity);
    }

    @Override
    public void showLogin(Activity activity) {
        loginStarted = true;
        startForResultWithTransition(activity, new Intent(getStartIntent(activity)), LOGIN_REQUEST_CODE);
    }

    @Override
    public void showMainScreen(Activity activity) {
        // The terms of use come first while they are not accepted; accepting them comes back here.
        if (!TermsOfUseManager.getInstance().isAccepted()) {
            showTermsOfUse(activity, false);
            return;
        }
        // A login that the padlock started goes back to the padlock, which opens its feature.
        if (activity.getCallingActivity() != null && activity.getCallingActivity().getClassName().equals(PadlockActivity.class.getName())) {
            return;
        }
        Intent intent = new Intent(activity, MainMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startWithTransition(activity, intent);
    }

    @Override
    public void showTermsOfUse(Activity activity, boolean finishCurrentFlow) {
        startWithTransition(activity, new Intent(activity, TermsOfUseActivity.class));
        if (finishCurrentFlow) {
            activity.finish();
        }
    }

    @Override
    public void showFingerprintLogin(AppCompatActivity activity, FingerprintDialogListener listener) {
        showFingerprintDialog(activity, null, null, listener);
    }

    /**
     * Back to the first activation step, after the activation screen asked for it.
     */
    public void restartActivation(Activity activity) {
        showActivation(activity);
    }

    /**
     * Forgets a login that was started from the welcome screen.
     */
    public void reset() {
        loginStarted = false;
    }

    /**
     * @return true if a login was started and not reset since
     */
    public boolean canResumeLogin() {
        return loginStarted;
    }
}
