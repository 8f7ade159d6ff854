package bank.mobile.android.app.feature.activation;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;

/**
 * The activation and login flow: which screen comes next, and what happens with the credentials
 * that the flow screens collect.
 */
public interface AuthenticationFlow {

    void startActivation(AppCompatActivity caller);

    void continueFlow(AppCompatActivity caller);

    void openStartScreen(AppCompatActivity caller);

    void proceedAfterLogin(AppCompatActivity caller);

    void handleActivityReturn(AppCompatActivity caller);

    /**
     * Opens the screen that follows the start of the app.
     */
    void routeToNextScreen(AppCompatActivity currActivity, Bundle parameters);

    void showWelcomeIfNeeded(Activity currActivity);

    /**
     * Activates the contract or logs in, as far as the credentials given so far allow; otherwise
     * opens the screen that asks for the missing one.
     */
    void activateOrLogin(AppCompatActivity currActivity, String contractNumber, String password, String activationCode);

    boolean shouldShowFingerprint();

    void showFingerprintPrompt(AppCompatActivity currActivity);

    void clearCredentials();

    /**
     * Offers the fingerprint login after a login; ends with {@link ActivationActivity#finishFlow()}.
     */
    void checkFingerprintSetup(ActivationActivity currActivity);
}
