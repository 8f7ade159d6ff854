package com.albedor.android.mbanking.base.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.session.login.controller.LoginActivity;

import app.R;
import app.config.DialogHelper;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

/**
 * Stands in front of a home feature while nobody is logged in: it names the feature, asks for the
 * login and opens the feature (extra mbanking.locked_intent) once logged in.
 */
public class PadlockActivity extends BaseScreenActivity {
    private static final int LOGIN_REQUEST = 142;

    @Override
    public String getFeatureName() {
        return Feature.padlock.toString();
    }

    @Override
    public void initViews() {
        super.initViews();
        LayoutInflater.from(this).inflate(R.layout.padlock_content, (ViewGroup) findViewById(R.id.content), true);
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("mbanking.padlock_title"));
        ((TextView) findViewById(R.id.padlock_title)).setText(intent.getStringExtra("mbanking.padlock_title"));

        final String loginMessage = intent.getStringExtra("mbanking.login_message");
        final String loginMessageUrl = intent.getStringExtra("mbanking.login_message_url");
        final TextView messageView = findViewById(R.id.padlock_message);
        if (StringUtils.isNotBlank(loginMessage)) {
            messageView.setText(loginMessage);
        }
        if (StringUtils.isNotBlank(loginMessageUrl)) {
            messageView.setOnClickListener(view -> DialogHelper.openUrl(this, loginMessageUrl));
        }
        findViewById(R.id.padlock_login_button).setOnClickListener(this::onLoginClicked);
    }

    private void onLoginClicked(View view) {
        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            final Intent lockedIntent = getIntent().getParcelableExtra("mbanking.locked_intent");
            if (lockedIntent != null) {
                startActivity(lockedIntent);
            }
            finish();
        }
    }
}
