/*
 * Shows the bank number and country inputs of the payment form through data binding, and forces
 * the bank number to uppercase. bind attaches the view model and lifecycle owner, then installs a
 * focus listener that shows the custom keyboard while the bank number input has focus. When focus
 * leaves that input with changed text, the listener reports the edit to the view model's bank
 * section.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormActivity;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.RecipientInputView;

import app.R;
import app.mobile.banking.core.LayoutIds;
import app.databinding.BankSectionBinding;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

public class PaymentBankSectionView extends FrameLayout {
    public BankSectionBinding binding;
    public RecipientInputView etCountry;
    /**
     * The baseline text for detecting an edit. It is filled while the input gains focus and
     * compared with the current text when focus is lost.
     */
    public String previousBankText;

    public PaymentBankSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public final void initBinding() {
        this.binding = (BankSectionBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.paymentBankSection, PaymentBankSectionView.this, true);
        binding.bankNumberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public final void bindFocusListeners() {
        // The payment type is read once, when this method is called, so the listener keeps
        // reporting that value even if the view model's type changes later. The view model must
        // therefore be set before this call.
        int currentPaymentType = binding.getViewModel().getAccountData().getPaymentType();

        binding.bankNumberInput.setOnFocusChangeListener((view, hasFocus) -> {
            handleBankFocusChanged(currentPaymentType, view, hasFocus);
        });
    }

    /**
     * Example: focus is gained with "ABC", so the baseline becomes "ABC". The user types "ABCD"
     * and focus is lost, so the edit is reported. A focus loss without a change simply stores the
     * same text again.
     */
    private void handleBankFocusChanged(int currentPaymentType, View view, boolean hasFocus) {
        if (!hasFocus && !previousBankText.equals(binding.bankNumberInput.getText().toString())) {
            binding.getViewModel().getBankSection().onBankNumberEdited(currentPaymentType, true);
        } else {
            previousBankText = binding.bankNumberInput.getText().toString();
        }
        // The keyboard container is visible exactly while the input has focus.
        binding.bankNumberKeyboardContainer.getRoot().setVisibility(hasFocus ? VISIBLE : GONE);
    }

    /**
     * Waits for the next layout pass before focusing the bank number input and asking for the soft
     * keyboard. The listener removes itself after its first run.
     */
    public void focusAndShowKeyboard() {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                binding.bankNumberInput.requestFocus();
                final InputMethodManager inputMethodManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(binding.bankNumberInput, InputMethodManager.SHOW_IMPLICIT);
                binding.bankNumberInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        binding.bankNumberInput.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void bind(final PaymentViewModel recipientFormViewModel,
                     final PaymentRecipientFormActivity owner) {
        setViewModel(recipientFormViewModel);
        binding.setLifecycleOwner(owner);
        bindFocusListeners();
        // getEtCountry returns null until this line has run.
        this.etCountry = binding.countryInput;
    }

    private void setViewModel(final PaymentViewModel recipientFormViewModel) {
        binding.setViewModel(recipientFormViewModel);
    }

    public RecipientInputView getEtCountry() {
        return etCountry;
    }

    /**
     * Hides the progress shown while the bank of the bank number is looked up.
     */
    public void hideProgress() {
        findViewById(R.id.bank_number_progress).setVisibility(GONE);
    }
}
