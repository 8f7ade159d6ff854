package com.albedor.android.mbanking.base.session.login.controller;

import androidx.appcompat.app.AppCompatActivity;

import bank.mobile.android.app.feature.activation.AuthenticationFlow;

/**
 * The app's {@link LoginManager}. The flow screens hand their input to it; the authentication flow
 * decides whether it activates, logs in or asks for the missing input.
 */
public class SessionManager extends LoginManager {

    private final AuthenticationFlow authenticationFlow;

    public SessionManager(AuthenticationFlow authenticationFlow) {
        this.authenticationFlow = authenticationFlow;
    }

    public AuthenticationFlow getAuthenticationFlow() {
        return authenticationFlow;
    }

    /**
     * Activates or logs in with the given input together with the input of the earlier flow
     * screens; null or blank values keep the earlier ones.
     */
    public void authenticate(AppCompatActivity activity, String contractNumber, String password, String activationCode) {
        authenticationFlow.activateOrLogin(activity, contractNumber, password, activationCode);
    }

    /**
     * Forgets the input of the flow screens.
     */
    public void reset() {
        authenticationFlow.clearCredentials();
    }
}
