/*
 * Shows the account and reference inputs of the payment form through data binding. After
 * construction, bind must be called to attach the view model and lifecycle owner, install the
 * focus listeners and expose both inputs through the getters, which return null until then. While
 * an input has focus, its custom keyboard container is shown. When focus leaves an input whose
 * text differs from the value held in the view model, the section is marked edited.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.account;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormActivity;

import app.mobile.banking.core.LayoutIds;
import app.databinding.AccountSectionBinding;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

public class PaymentsAccountSectionView extends FrameLayout {
    public AccountSectionBinding binding;
    public EditText etAccountFirstField;
    public EditText etAccountSecondField;

    public PaymentsAccountSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public final void initBinding() {
        // Attaches the inflated layout to this view. The uppercase filter makes typed reference
        // letters capital at input time.
        binding = (AccountSectionBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.paymentsAccountSection, this, true);
        binding.referenceInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * The listeners read the view model only when focus changes, so it must be set on the binding
     * before the first focus event.
     */
    public final void bindFocusListeners() {
        binding.accountInput.setOnFocusChangeListener((view, hasFocus) -> {
            final View customKeyboardContainer = binding.accountKeyboardContainer.getRoot();
            if (!hasFocus)
                customKeyboardContainer.setVisibility(GONE);
            String accountNumber = binding.getViewModel().getAccountSection().getAccountNumber();
            // Spaces are stripped before comparing, so typing "12 345" against a stored "12345"
            // does not count as an edit.
            String currentText = binding.accountInput.getText() != null
                    ? binding.accountInput.getText().toString().replace(" ", "") : "";
            // The edited flag is only ever set to true here. It needs a focus loss, a non-null
            // stored number and text that differs from it.
            if (!hasFocus && accountNumber != null && !accountNumber.equals(currentText)) {
                binding.getViewModel().getAccountSection().setAccountEdited(true);
                customKeyboardContainer.setVisibility(GONE);
            } else if (hasFocus) {
                customKeyboardContainer.setVisibility(VISIBLE);
            }
        });

        // Does the same for the reference input, using its own keyboard container and edited flag.
        binding.referenceInput.setOnFocusChangeListener((view, hasFocus) -> {
            final View customKeyboardContainer = binding.referenceKeyboardContainer.getRoot();
            if (!hasFocus)
                customKeyboardContainer.setVisibility(GONE);
            String referenceNumber = binding.getViewModel().getAccountSection().getReferenceNumber();
            String currentText = binding.referenceInput.getText() != null
                    ? binding.referenceInput.getText().toString().replace(" ", "") : "";
            if (!hasFocus && referenceNumber != null && !referenceNumber.equals(currentText)) {
                binding.getViewModel().getAccountSection().setReferenceEdited(true);
                customKeyboardContainer.setVisibility(GONE);
            } else if (hasFocus) {
                customKeyboardContainer.setVisibility(VISIBLE);
            }
        });
    }

    public EditText getEtAccountFirstField() {
        return etAccountFirstField;
    }

    public EditText getEtAccountSecondField() {
        return etAccountSecondField;
    }

    /**
     * Waits for the next layout pass so focus and the soft keyboard are requested once the view is
     * laid out. The listener removes itself, so it runs once for each call.
     */
    public void focusAndShowKeyboard() {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.referenceInput.requestFocus();
                final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(binding.referenceInput, InputMethodManager.SHOW_IMPLICIT);
                binding.referenceInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        binding.referenceInput.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The view model is set before the listeners are installed, and the public input fields are
     * filled last.
     */
    public void bind(final PaymentViewModel recipientFormViewModel,
                     final PaymentRecipientFormActivity owner) {
        setViewModel(recipientFormViewModel);
        binding.setLifecycleOwner(owner);
        bindFocusListeners();
        this.etAccountFirstField = binding.accountInput;
        this.etAccountSecondField = binding.referenceInput;
    }

    public void setViewModel(final PaymentViewModel recipientFormViewModel) {
        binding.setViewModel(recipientFormViewModel);
    }

    /**
     * Empties the account and reference inputs.
     */
    public void reset() {
        binding.accountInput.setText("");
        binding.referenceInput.setText("");
    }
}
