/*
 * Declares the calls that open each screen of the login and activation flow, each starting from
 * the given activity.
 */
package bank.mobile.android.app.feature.activation;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.security.fingerprint.FingerprintDialogListener;

/**
 * Opens the screens of the login and activation flow for the authentication flow.
 */
public interface AuthenticationNavigator {

    /**
     * The parameters are passed along to whichever start screen is opened.
     */
    void openStartScreen(Activity activity, Bundle parameters);

    void startActivation(Activity activity);

    void showActivation(Activity activity);

    void showActivationCodeInput(Activity activity);

    void showPasswordInput(Activity activity);

    void showContractSelection(Activity activity);

    void showLogin(Activity activity);

    void showMainScreen(Activity activity);

    void showTermsOfUse(Activity activity, boolean finishCurrentFlow);

    /**
     * Unlike the other calls, this one needs an AppCompatActivity and takes a
     * FingerprintDialogListener.
     */
    void showFingerprintLogin(AppCompatActivity activity, FingerprintDialogListener listener);
}
