/*
 * Screen where the user types an activation key and submits it to the session manager, with the
 * key as the fourth argument of authenticate. initViews installs the layouts, then wires listeners
 * on the key field. Text changes drive the confirm button's enabled state and a clear icon on the
 * right. Tapping that icon area clears the field, and a service exception also clears it. Each
 * clear goes through setText(""), so the text watchers run again, which disables the button and
 * hides the icon.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;

import app.mobile.banking.library.common.util.KeyboardUtils;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;

/**
 * Activation key insertion activity.
 */
public class DeviceActivationActivity extends ActivationActivity {

    /** Activation key {@link EditText} view. */
    private EditText activationKeyView;

    /** Confirmation {@link Button}. */
    private Button confirmButton;

    /** activationCodeTextInputLayout. */
    private TextInputLayout activationKeyLayout;

    /**
     * The base handling runs first, then the key is wiped so the user must type it again.
     */
    @Override
    public void onServiceException(final ExceptionElement serviceExceptionElement) {
        super.onServiceException(serviceExceptionElement);
        clearActivationKey();
    }

    @Override
    public void initViews() {
        setLayouts(LayoutIds.deviceActivationContent, 0, LayoutIds.activationHeader, LayoutIds.activationFooter);
        super.initViews();

        setHeaderImage(getHeaderImageResource());

        final String title = getResources().getString(StringIds.activationTitle);
        setTitleText(title);
        setActionBarTitle(title);

        // These ids must exist in the content layout set above. If one is missing, findViewById
        // returns null and the listener setup below throws a NullPointerException.
        activationKeyView = (EditText) findViewById(ViewIds.activationKeyInput);
        confirmButton = (Button) findViewById(ViewIds.activationConfirmButton);
        activationKeyLayout = (TextInputLayout) findViewById(ViewIds.activationKeyInputLayout);

        activationKeyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lift at or right of the start of the right padding (where the clear
                    // icon sits) counts as tapping the icon. For example, with right = 1000 and
                    // totalPaddingRight = 120, any x of 880 or more clears the field. Returning
                    // true consumes the touch; false leaves normal text editing alone.
                    if (event.getRawX() >= (activationKeyView.getRight()
                            - activationKeyView.getTotalPaddingRight())) {
                        resetActivationInput();
                        return true;
                    }
                }
                return false;
            }

        });

        // This is the first of two text watchers. Both run on every change and agree on the button
        // state, so the button ends up enabled exactly when the text is non-empty.
        activationKeyView.addTextChangedListener(new TextWatcher() {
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
                final String activationKey = activationKeyView.getText().toString();
                confirmButton.setEnabled(!activationKey.isEmpty());
            }
        });

        activationKeyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // The Done key starts activation directly, not through the confirm button.
                // Returning false lets the default editor action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startActivation();
                }
                return false;
            }
        });

        activationKeyView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // TextUtils.isEmpty treats only zero length as empty, so a key made only of spaces
                // still enables the button.
                if (TextUtils.isEmpty(activationKeyView.getText().toString())) {
                    confirmButton.setEnabled(false);
                    confirmButton.invalidate();
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.invalidate();
                }

                // Run after the button update so the clear icon reflects both the current focus
                // and the new text length.
                updateKeyDrawable(
                        activationKeyView.hasFocus(), activationKeyView, DrawableIds.clearInputIcon);
            }
        });

        activationKeyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // While focused, the field itself shows the hint text. When focus leaves, the
                // field hint is emptied and the surrounding layout shows the label instead.
                if (hasFocus) {
                    activationKeyView.setHint(getString(StringIds.activationKeyHint));
                } else {
                    activationKeyView.setHint("");
                    activationKeyLayout.setHint(getString(StringIds.activationKeyLabel));
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The keyboard is hidden before activation starts, so it does not cover the
                // progress display.
                KeyboardUtils.hideKeyboard(view);
                startActivation();
            }
        });

        // Focus is requested only after all listeners are attached, so the focus listener sets the
        // hint right away.
        requestFocusAndShowKeyboard();
    }

    @Override
    public int getHeaderImageResource() {
        return DrawableIds.activationHeaderImage;
    }

    @Override
    public void onReset() {
        // Emptying the field first fires the watchers, which disable the button and hide the icon
        // before the base reset runs.
        activationKeyView.setText("");
        super.onReset();
    }
    /**
     * Starts the activation procedure.
     */
    private void startActivation() {
        // Progress is shown before the call. The key is sent exactly as typed, without trimming,
        // so " ab " goes out with its spaces.
        showProgress(true);
        final String activationKey = activationKeyView.getText().toString();
        ServiceLocator.getInstance().getSessionManager().authenticate(this, null, null, activationKey);
    }

    @Override
    public int getLayoutResource() {
        return LayoutRes.activationLayout;
    }

    /**
     * Clears the input fields.
     */
    private void clearActivationKey() {
        activationKeyView.setText("");
    }

    /**
     * Reset the inputs , request focus and show the keyboard.
     */
    private void resetActivationInput() {
        clearActivationKey();
        requestFocusAndShowKeyboard();
    }

    /**
     * Requests focus of activation key {@link EditText} and shows the keyboard.
     */
    public void requestFocusAndShowKeyboard() {
        activationKeyView.requestFocus();
        // A new Handler on the calling thread, the UI thread here, shows the keyboard 100 ms later
        // rather than immediately, so the request follows the focus change.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showKeyboard(activationKeyView);
            }
        }, 100);
    }

    /**
     * @param hasFocus hasFocus
     * @param passwordView passwordView
     * @param drawableId drawableId
     */
    private void updateKeyDrawable(final boolean hasFocus, final EditText passwordView, final int drawableId) {

        // The icon appears only when the field is focused and non-empty: focused with "a" shows
        // drawableId, focused with "" or unfocused with any text shows nothing. A value of 0 means
        // no drawable on that side.
        if (!hasFocus) {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (passwordView.getText().toString().length() > 0) {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        } else {
            passwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
