/*
 * Screen that collects the mBanking password and passes it to the session manager as the third
 * argument of authenticate, leaving the other credentials null. It reports the easyActivation
 * feature name. initViews builds the layout and wires the password field: text changes set the
 * login button and clear icon, and tapping the icon region wipes the field and reopens the
 * keyboard. Clicking login hides the keyboard, authenticates and then shows progress.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.config.DialogHelper;
import app.mobile.banking.library.common.util.KeyboardUtils;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Collect mBanking password.
 */
public class EnterMBankingPasswordActivity extends ActivationActivity {

    /**
     * PasswordView.
     */
    private EditText passwordView;

    /**
     * LoginButton.
     */
    private Button loginButton;

    @Override
    public String getFeatureName() {
        // Uses the enum constant's toString, which for an enum without an override is its declared
        // name.
        return Feature.easyActivation.toString();
    }

    /**
     * The lint suppression covers the touch listener below, which consumes taps without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        setLayouts(LayoutIds.enterMBankingPasswordContent, 0, LayoutIds.activationHeader, LayoutIds.activationFooter);
        super.initViews();

        setHeaderImage(getHeaderImageResource());

        final String title = getResources().getString(StringIds.activationTitle);
        setTitleText(title);
        setActionBarTitle(title);

        passwordView = (EditText) findViewById(ViewIds.mbankingPasswordInput);
        loginButton = (Button) findViewById(ViewIds.mbankingPasswordLoginButton);

        passwordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same hit test as the activation key field: a lift at or right of getRight()
                    // minus the right padding counts as a tap on the clear icon.
                    if (event.getRawX() >= (passwordView.getRight() - passwordView.getTotalPaddingRight())) {
                        clearPassword();
                        return true;
                    }
                }
                return false;
            }

        });

        passwordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s,
                    final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s,
                    final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String passwordText = passwordView.getText().toString();
                // The login button's state is recomputed from StringUtils.isNotBlank on every edit, so it follows
                // the current text rather than the previous state.
                final boolean enableLoginButton = StringUtils.isNotBlank(passwordText);
                // Because of isNotBlank, text of three spaces keeps the button disabled, while any
                // non-space character enables it.
                loginButton.setEnabled(enableLoginButton);
                // The icon test below checks length, not blankness. So text of three spaces shows
                // the clear icon while login stays disabled.
                updatePasswordDrawable(passwordView.hasFocus(), passwordView, DrawableIds.clearInputIcon);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The keyboard is closed through DialogHelper with this activity, and the password
                // is read afterwards, untrimmed.
                DialogHelper.hideKeyboard(EnterMBankingPasswordActivity.this);
                final String password = passwordView.getText().toString();
                ServiceLocator.getInstance().getSessionManager().authenticate(EnterMBankingPasswordActivity.this, null, password,
                        null);
                // Here progress is shown after authenticate returns, the reverse of the order on
                // the activation key screen.
                showProgress(true);
            }
        });
        requestFocusAndShowKeyboard();
    }

    @Override
    public int getHeaderImageResource() {
        return DrawableIds.activationHeaderImage;
    }

    private void clearPassword() {
        // Clearing fires the watcher, which disables login and removes the icon before focus and
        // the keyboard come back.
        passwordView.setText("");
        requestFocusAndShowKeyboard();
    }

    /**
     * Requests focus of password {@link EditText} and shows the keyboard.
     */
    public void requestFocusAndShowKeyboard() {
        passwordView.requestFocus();
        // The keyboard is shown 100 ms after focus is requested, through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showKeyboard(passwordView);
            }
        }, 100);
    }

    /**
     *
     * @param hasFocus hasFocus
     * @param passwordView passwordView
     * @param drawableId drawableId
     */
    private void updatePasswordDrawable(final boolean hasFocus, final EditText passwordView, final int drawableId) {

        // Same rule as on the activation key screen: the icon shows only when the field is focused
        // and has at least one character.
        if (!hasFocus) {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (passwordView.getText().toString().length() > 0) {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        } else {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public int getLayoutResource() {
        // Uses the same outer layout as the activation key screen. The two screens differ only
        // through the content layout passed to setLayouts.
        return LayoutRes.activationLayout;
    }
}
