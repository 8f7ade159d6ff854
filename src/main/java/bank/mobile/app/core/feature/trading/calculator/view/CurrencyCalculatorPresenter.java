/*
 * Drives the calculator panel placed above the rates tabs. It finds the currency rates tab, fills
 * two currency spinners from that tab's rates and converts the typed amount whenever the amount, a
 * currency or the rates change. The typed text and both chosen currency codes live in the
 * calculator activity: each listener writes there first, and calculate reads them back.
 * RatesInteractor turns the tab's rates into CurrencyRates and performs the conversion.
 */
package bank.mobile.app.core.feature.trading.calculator.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.trading.currency_calculator.controller.CurrencyCalculatorActivity;
import com.albedor.android.mbanking.feature.trading.currency_calculator.model.CurrencyRates;
import com.albedor.android.mbanking.feature.trading.model.ExchangeRateType;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import bank.mobile.app.core.feature.trading.common.RatesInteractor;
import bank.mobile.app.core.platform.presentation.base.ScreenPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The calculator above the rates tabs: an amount in the left currency is converted to the right
 * currency with the currency rates. The entered value and the chosen currencies are kept in the
 * calculator screen.
 */
public class CurrencyCalculatorPresenter extends ScreenPresenter {

    private final CurrencyCalculatorActivity calculator;
    private final RatesInteractor interactor;
    private final EditText amountField;
    private final Spinner leftCurrencyField;
    private final Spinner rightCurrencyField;
    private final TextView resultView;
    /**
     * Stays null when no currency rates tab is passed in; the spinners then stay empty and
     * calculate shows nothing.
     */
    private BaseRatesScreen currencyRatesScreen;
    /**
     * Starts empty so that findRates simply finds nothing before any rates arrive.
     */
    private List<CurrencyRates> rates = new ArrayList<>();

    public CurrencyCalculatorPresenter(CurrencyCalculatorActivity calculator, LayoutInflater viewFactory,
                                       RatesInteractor interactor, List<app.trading.common.BaseRatesScreen> screens) {
        super(calculator);
        this.calculator = calculator;
        this.interactor = interactor;
        ViewGroup container = calculator.findViewById(ViewIds.ratesHeaderContainer);
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View panel = viewFactory.inflate(LayoutIds.currencyCalculatorPanel, container, true);
        container.setVisibility(View.VISIBLE);
        amountField = panel.findViewById(ViewIds.calculatorAmount);
        leftCurrencyField = panel.findViewById(ViewIds.calculatorLeftCurrency);
        rightCurrencyField = panel.findViewById(ViewIds.calculatorRightCurrency);
        resultView = panel.findViewById(ViewIds.calculatorResult);

        for (app.trading.common.BaseRatesScreen screen : screens) {
            // If several tabs match, the last one supplies the rates, but every matching tab's
            // listener triggers a refresh.
            if (screen instanceof BaseRatesScreen && ((BaseRatesScreen) screen).rateType == ExchangeRateType.CURRENCY) {
                currencyRatesScreen = (BaseRatesScreen) screen;
                currencyRatesScreen.setRatesListener(new Runnable() {
                    @Override
                    public void run() {
                        showCurrencies();
                    }
                });
            }
        }

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is stored before calculating, because calculate reads the amount
                // from the activity, not from the field.
                CurrencyCalculatorPresenter.this.calculator.setLeftValue(s.toString());
                calculate();
            }
        });
        leftCurrencyField.setOnItemSelectedListener(new CurrencySelection(true));
        rightCurrencyField.setOnItemSelectedListener(new CurrencySelection(false));
        showCurrencies();
    }

    /**
     * Offers the currencies of the currency rates on both sides.
     */
    private void showCurrencies() {
        // Until the tab has rates there is nothing to offer, and the spinners keep whatever
        // adapters they already have.
        if (currencyRatesScreen == null || currencyRatesScreen.getRates() == null) {
            return;
        }
        rates = interactor.toCurrencyRates(currencyRatesScreen.getRates());
        List<String> codes = new ArrayList<>();
        for (CurrencyRates rate : rates) {
            codes.add(rate.getCurrencyISO());
        }
        // The earlier choices are read before the adapters are replaced. The selection listeners
        // write each new spinner selection back into the activity, which would overwrite them.
        int leftIndex = codes.indexOf(calculator.getSelectedLeftCurrency());
        int rightIndex = codes.indexOf(calculator.getSelectedRightCurrency());
        leftCurrencyField.setAdapter(currencyAdapter(codes));
        rightCurrencyField.setAdapter(currencyAdapter(codes));
        // The chosen currencies are kept; otherwise CHF on the left, the first foreign currency on the right.
        if (leftIndex >= 0) {
            leftCurrencyField.setSelection(leftIndex);
        }
        if (rightIndex >= 0) {
            rightCurrencyField.setSelection(rightIndex);
        } else if (codes.size() > 1) {
            rightCurrencyField.setSelection(1);
        }
        // Recalculates with the new rates even when neither selection changed.
        calculate();
    }

    private ArrayAdapter<String> currencyAdapter(List<String> codes) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(calculator, android.R.layout.simple_spinner_item, codes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Searches the list in order for an exact code match. An unknown or null code gives null,
     * which calculate treats as a missing currency.
     */
    private CurrencyRates findRates(String currency) {
        for (CurrencyRates rate : rates) {
            if (rate.getCurrencyISO().equals(currency)) {
                return rate;
            }
        }
        return null;
    }

    /**
     * Shows the converted amount; nothing while the amount or a currency is missing.
     */
    public void calculate() {
        CurrencyRates from = findRates(calculator.getSelectedLeftCurrency());
        CurrencyRates to = findRates(calculator.getSelectedRightCurrency());
        String value = calculator.getLeftValue();
        BigDecimal amount;
        try {
            // new BigDecimal throws NullPointerException for null and NumberFormatException for
            // text such as "" or "1,5". Both are caught here and mean there is no amount.
            amount = new BigDecimal(value);
        } catch (RuntimeException e) {
            amount = null;
        }
        if (amount == null || from == null || to == null) {
            resultView.setText("");
            return;
        }
        // Example: 100 with a buy rate of 0.95 and unit 1 gives 95 CHF. Converted to a currency
        // with sell rate 0.90 and unit 1, that is 95 / 0.90 = 105.56 after HALF_UP rounding, shown
        // with the target code.
        resultView.setText(interactor.convert(amount, from, to).toPlainString() + " " + to.getCurrencyISO());
    }

    private final class CurrencySelection implements AdapterView.OnItemSelectedListener {

        private final boolean left;

        CurrencySelection(boolean left) {
            this.left = left;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The adapters hold plain code strings, so the selected item is the currency code.
            String currency = (String) parent.getItemAtPosition(position);
            if (left) {
                calculator.setSelectedLeftCurrency(currency);
            } else {
                calculator.setSelectedRightCurrency(currency);
            }
            calculate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
