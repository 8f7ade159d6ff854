package bank.mobile.android.app.feature.activation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.security.fingerprint.FingerprintDialogListener;

/**
 * Opens the screens of the activation and login flow.
 */
public interface AuthenticationNavigator {

    void startActivation(AppCompatActivity caller);

    void showActivation(AppCompatActivity caller);

    void showActivationCodeInput(AppCompatActivity caller);

    void showPasswordInput(AppCompatActivity caller);

    void showLogin(AppCompatActivity caller);

    void showContractSelection(AppCompatActivity caller);

    void openStartScreen(AppCompatActivity caller, Bundle parameters);

    void showMainScreen(AppCompatActivity caller);

    /**
     * @param finishCurrentFlow whether the calling flow screen is finished
     */
    void showTermsOfUse(AppCompatActivity caller, boolean finishCurrentFlow);

    void showFingerprintLogin(AppCompatActivity caller, FingerprintDialogListener listener);
}
