/*
 * Amount entry row for the payment wizard: an EditText for the amount, plus either a currency
 * spinner or, when only one currency is available, a fixed label. Input filters limit the decimal
 * format and the length, and text changes and currency choices go to an AmountChangeListener. The
 * first currency-selection event is dropped. setAvailableCurrencies fills the currencies list that
 * spinner positions index into, so it must run before getSelectedCurrency or selectCurrency give
 * useful results.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import app.mobile.banking.library.common.util.KeyboardUtils;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.payments.list.DecimalInputFilter;
import app.banking.core.main.feature.payments.wizard.amount.AmountEditorActionListener;
import app.config.AmountFocusListener;
import app.config.AmountFormatter;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentWizardAmountView extends RelativeLayout {
    public Spinner currencySpinner;
    public TextView currencyLabel;
    public EditText amountEdit;
    /**
     * Cleared by the first spinner selection event and set nowhere else in this class.
     */
    public boolean skipInitialSelection = true;

    public AmountChangeListener listener;
    /**
     * Created empty in setUpListeners and refilled in place by setAvailableCurrencies; spinner
     * position i stands for currencies.get(i).
     */
    public List<String> currencies;

    public interface AmountChangeListener {
        void onAmountChanged(String updatedAmount);

        void onCurrencySelected(String currencyShortId);
    }

    public PaymentWizardAmountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.view_payment_wizard_amount, this);

        currencySpinner = (Spinner) findViewById(ViewIds.amount_currency_spinner);
        currencyLabel = (TextView) findViewById(ViewIds.amount_currency_label);

        setUpAmountInput();
        setUpListeners();
    }

    public final void setUpAmountInput() {
        amountEdit = (EditText) findViewById(ViewIds.amount_input);
        // The hint is the decimal-normalised form of "0".
        amountEdit.setHint(AmountFormatter.normalizeDecimal("0"));
        // Filters run in array order, so the length limit sees only what DecimalInputFilter has
        // already let through.
        amountEdit.setFilters(new InputFilter[]{
                new DecimalInputFilter(9, 2, Character.valueOf('.')),
                getInputFilter()
        });
    }

    private InputFilter getInputFilter() {
        return (source, start, end, dest, destStart, destEnd) -> filterAmount(source, start, end, dest, destStart, destEnd);
    }

    /**
     * Follows the InputFilter contract: returning null accepts the inserted text as is, "" rejects
     * it, and any other value replaces it.
     */
    private CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        String input;
        input = source.toString().replace("'", "");

        // maximum length is 12 characters while focused, 14 otherwise
        int keep = (amountEdit.hasFocus() ? 12 : 14) - (dest.length() - (destEnd - destStart));

        // keep is the room left once the replaced range is removed. For example, while the field
        // is focused with 10 characters present and nothing replaced, keep is 12 - 10 = 2.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // room for all of the inserted text
        } else {
            // rest is length of inserted text
            keep += start;
            // Continuing the example with "123" inserted at start 0, keep becomes 2 and "12" is
            // returned. If the last kept char is a high surrogate, it is dropped so that a
            // surrogate pair is never split.
            if (Character.isHighSurrogate(input.charAt(keep - 1))) {
                // disallow if only the first part of two-part
                --keep;
                // Nothing is left once the surrogate is removed, so the whole insertion is
                // rejected.
                if (keep == start) {
                    return "";
                }
            }
            return input.subSequence(start, keep);
        }
    }

    /**
     * Hides the cursor as well as dropping focus; focusAmount undoes both.
     */
    public void clearAmountFocus() {
        amountEdit.clearFocus();
        amountEdit.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(amountEdit);
    }

    public void focusAmount() {
        amountEdit.requestFocus();
        amountEdit.setCursorVisible(true);
        // Puts the cursor after the last character so typing appends.
        amountEdit.setSelection(amountEdit.getText().length());
        KeyboardUtils.showKeyboard(amountEdit);
    }

    public String getAmount() {
        return amountEdit.getText().toString().trim();
    }

    public String getSelectedCurrency() {
        // With one currency the spinner is hidden, so its position is not read.
        if (currencies.size() == 1) {
            return currencies.get(0);
        }
        final int currencyIndex = currencySpinner.getSelectedItemPosition();
        return currencies.get(currencyIndex);
    }

    public final void setUpListeners() {
        amountEdit.setOnEditorActionListener(new AmountEditorActionListener());
        amountEdit.setOnFocusChangeListener(new AmountFocusListener());

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // nothing
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Reads the whole current text rather than only the changed part, so the listener
                // always gets the full, untrimmed amount string, while getAmount trims it.
                String amount = amountEdit.getText().toString();
                if (listener != null) {
                    listener.onAmountChanged(amount);
                }
            }
        });

        currencies = new ArrayList<>();
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The first selection event the spinner reports is dropped, for example the one
                // after an adapter is set; every later one is forwarded.
                if (!skipInitialSelection) {
                    // the first selection event is not forwarded to the listener
                    String currency = currencies.get(position);
                    if (listener != null) {
                        listener.onCurrencySelected(currency);
                    }
                }
                skipInitialSelection = false;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // nothing
            }
        });
    }

    public boolean isAmountFocused() {
        return amountEdit.isFocused();
    }

    public boolean selectCurrency(final String selectedCurrency) {
        // Returns false and leaves the spinner unchanged when the id is not in the list; otherwise
        // the loop finds the first matching index.
        if (currencies.contains(selectedCurrency)) {
            int idx = 0;
            for (int i=0; i<currencies.size(); i++) {
                if (currencies.get(i).equals(selectedCurrency)) {
                    idx = i;
                    break;
                }
            }
            // Goes through the spinner, so a changed selection reaches onItemSelected and then the
            // listener, unless skipInitialSelection is still true.
            currencySpinner.setSelection(idx);
            return true;
        }
        return false;
    }

    public void setAmount(final String amount) {
        AmountAndCurrency amountAndCurrency = new AmountAndCurrency();
        amountAndCurrency.setAmount(amount);
        // An empty amount or exactly "0.00" leaves the field's current text unchanged.
        if (StringUtils.isNotEmpty(amount) && !amount.equals("0.00")) {
            // The sign is set so that the formatter treats the value as positive.
            amountAndCurrency.setSign("POSITIVE");
            String formattedAmount = amountAndCurrency.formatAmountAndCurrency(false,
                    BackendResponseUtils.getBaseCurrency(),
                    FeatureConfig.isCurrencyAlwaysShownAsPostfix(),
                    FeatureConfig.isCurrencyAlwaysShownAsPostfix());
            // setText fires the TextWatcher, so the listener receives the formatted string.
            amountEdit.setText(formattedAmount);
        }
    }

    public void setAvailableCurrencies(List<String> availableCurrencyIds) {
        currencies.clear();
        currencies.addAll(availableCurrencyIds);
        // For example, ["EUR"] shows the label with "EUR" and hides the spinner, while ["EUR",
        // "USD"] shows a spinner with two rows.
        if (currencies.size() == 1) {
            currencySpinner.setVisibility(GONE);
            currencyLabel.setVisibility(VISIBLE);
            currencyLabel.setText(currencies.get(0));
        } else {
            currencySpinner.setVisibility(VISIBLE);
            currencyLabel.setVisibility(GONE);

            // The adapter lists the currencies field itself, which keeps spinner positions and
            // list indices in step.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), LayoutIds.item_currency_spinner, currencies);
            adapter.setDropDownViewResource(LayoutIds.item_currency_spinner_dropdown);
            currencySpinner.setAdapter(adapter);
        }
    }

    /**
     * Covers both the amount field and the spinner; the single-currency label has no enabled state
     * to change.
     */
    public void setEditable(final boolean editable) {
        amountEdit.setEnabled(editable);
        currencySpinner.setEnabled(editable);
    }

    public void setListener(final AmountChangeListener listener) {
        this.listener = listener;
    }
}
