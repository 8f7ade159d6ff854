package com.albedor.android.mbanking.base.controller;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.R;
import app.core.ServiceLocator;

/**
 * The launcher: shows the logo while the authentication flow picks the first screen (fingerprint
 * login, welcome or login screen).
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        ServiceLocator.getInstance().getSessionManager().getAuthenticationFlow().routeToNextScreen(this, getIntent().getExtras());
    }
}
