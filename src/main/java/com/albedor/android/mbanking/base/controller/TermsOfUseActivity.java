package com.albedor.android.mbanking.base.controller;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;

/**
 * The terms of use, shown after a login until the user accepts them. Accepting stores the answer
 * and goes on to the main screen; declining logs out.
 */
public class TermsOfUseActivity extends BaseScreenActivity {

    @Override
    public String getFeatureName() {
        return Feature.login.toString();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.terms_of_use_title);
        LayoutInflater.from(this).inflate(R.layout.terms_of_use_content, (ViewGroup) findViewById(R.id.content), true);
        findViewById(R.id.terms_accept_button).setOnClickListener(view -> accept());
        findViewById(R.id.terms_decline_button).setOnClickListener(view -> decline());
    }

    private void accept() {
        TermsOfUseManager.getInstance().setAccepted(true);
        ServiceLocator.getInstance().getSessionManager().getAuthenticationFlow().proceedAfterLogin(this);
        finish();
    }

    private void decline() {
        ServiceLocator.getInstance().getSessionManager().logout(this);
        finish();
    }
}
