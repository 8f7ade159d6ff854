package com.albedor.android.mbanking.base.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.R;
import app.core.ServiceLocator;
import bank.mobile.android.app.feature.activation.AuthenticationFlow;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;

/**
 * The launcher: shows the logo while the authentication flow picks the first screen (fingerprint
 * login, welcome or login screen). A fingerprint login made here, or a session still open, goes on
 * to the main screen; while the terms of use are not accepted, the flow shows them instead.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            proceedAfterLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        getAuthenticationFlow().routeToNextScreen(this, getIntent().getExtras());
        // A session that is still open goes on to the main screen, as after a login made here.
        proceedAfterLogin();
    }

    private void proceedAfterLogin() {
        if (TermsOfUseManager.getInstance().isAccepted()) {
            getAuthenticationFlow().proceedAfterLogin(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("mbanking.loginSuccess"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        super.onPause();
    }

    private AuthenticationFlow getAuthenticationFlow() {
        return ServiceLocator.getInstance().getSessionManager().getAuthenticationFlow();
    }
}
