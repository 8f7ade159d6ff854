/*
 * Shows the login form and fills the contract number field from file storage when the form is
 * built. A click on the login button runs login(), which trims the contract number, checks that
 * neither field is blank and stores the contract number. It then shows progress and hands both
 * values to the session manager's authenticate with no activation code. onReset clears only the
 * password field and then runs the base reset.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import android.widget.Button;
import android.widget.EditText;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.google.android.material.textfield.TextInputLayout;

import app.R;
import app.config.DialogHelper;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Login with contract number and password. The contract number is kept for the next login and for
 * the fingerprint login.
 */
public class LoginActivity extends ActivationActivity {
    private static final String LOG_TAG = LoginActivity.class.getSimpleName();
    /**
     * The file storage key for the contract number; initViews loads from it and login saves to it,
     * so changing it loses the stored number.
     */
    private static final String CONTRACT_NUMBER = "contractNumber";

    private TextInputLayout contractNumberLayout;
    private TextInputLayout passwordLayout;
    private EditText contractNumberView;
    private EditText passwordView;

    @Override
    public String getFeatureName() {
        return Feature.login.toString();
    }

    @Override
    public void initViews() {
        // The layouts are set before the base initViews() runs, and the view lookups below expect
        // the ids of login_content.
        setLayouts(R.layout.login_content, 0, LayoutIds.activationHeader, LayoutIds.activationFooter);
        super.initViews();

        setHeaderImage(getHeaderImageResource());
        final String title = getString(R.string.login_title);
        setTitleText(title);
        setActionBarTitle(title);

        contractNumberLayout = findViewById(R.id.login_contract_number_layout);
        passwordLayout = findViewById(R.id.login_password_layout);
        contractNumberView = findViewById(R.id.login_contract_number);
        passwordView = findViewById(R.id.login_password);
        Button loginButton = findViewById(R.id.login_button);

        try {
            // A failed read is only logged, so the form still opens with an empty contract number
            // field.
            contractNumberView.setText((String) ServiceLocator.getInstance().getFileStorage().load(CONTRACT_NUMBER));
        } catch (ObjectStorageException e) {
            Logger.error(LOG_TAG, "The contract number can not be read", e);
        }
        loginButton.setOnClickListener(view -> login());
    }

    /**
     * Both fields are required; the login then runs in the authentication flow.
     */
    private void login() {
        // Only the contract number is trimmed: "  12345 " is checked and saved as "12345", while
        // the password is sent as typed.
        final String contractNumber = contractNumberView.getText().toString().trim();
        final String password = passwordView.getText().toString();
        // Both errors are set before the early return, so two empty fields show two messages at
        // once; a null error clears an earlier message.
        contractNumberLayout.setError(StringUtils.isBlank(contractNumber) ? getString(R.string.login_contract_number_missing) : null);
        passwordLayout.setError(StringUtils.isBlank(password) ? getString(R.string.login_password_missing) : null);
        if (StringUtils.isBlank(contractNumber) || StringUtils.isBlank(password)) {
            return;
        }

        DialogHelper.hideKeyboard(this);
        try {
            // The contract number is stored before authentication starts, so the next login screen
            // shows it even if this attempt fails; a failed save is only logged.
            ServiceLocator.getInstance().getFileStorage().save(CONTRACT_NUMBER, contractNumber);
        } catch (ObjectStorageException e) {
            Logger.error(LOG_TAG, "The contract number can not be saved", e);
        }
        showProgress(true);
        // No activation code is passed on this screen.
        ServiceLocator.getInstance().getSessionManager().authenticate(this, contractNumber, password, null);
    }

    @Override
    public void onReset() {
        // The contract number is kept so the next attempt only needs the password again.
        passwordView.setText("");
        super.onReset();
    }
}
