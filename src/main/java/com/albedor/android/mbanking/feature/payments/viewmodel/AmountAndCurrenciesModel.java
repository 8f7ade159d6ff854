/*
 * Holds the amount, the chosen currency and the list of currency codes offered in a payment wizard
 * step. setupAllAvailableCurrencies rebuilds the list from the session's payment defaults for one
 * payment kind. updateAmountAndCurrency copies amount and currency from a service object. isValid
 * requires both amount and currency to be non-empty.
 */
package com.albedor.android.mbanking.feature.payments.viewmodel;

import android.text.TextUtils;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.payments.model.AllowedCurrenciesType;
import com.albedor.android.mbanking.feature.payments.model.PaymentCurrency;

import app.core.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The {@link AmountAndCurrenciesModel} class represents the amount and currency model for
 * the payment wizard.
 *
 */
public class AmountAndCurrenciesModel implements IWizardModel, Serializable {

    private String amount;
    private String selectedCurrency;
    /**
     * Created in the constructor and only cleared, never replaced, so it is never null.
     */
    private List<String> currenciesList;
    private boolean autoAdjust = false;
    private boolean isDebitRetirementSavingsAccount = false;

    public AmountAndCurrenciesModel() {
        currenciesList = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates, so the same code can appear twice.
     */
    public void addCurencyToList(String currencykey) {
        currenciesList.add(currencykey);
    }

    public void clearCurrenciesList() {
        currenciesList.clear();
    }

    @Override
    public void clearModel() {
        amount = null;
        selectedCurrency = null;
        currenciesList.clear();
        isDebitRetirementSavingsAccount = false;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this model's list.
     */
    public List<String> getCurrenciesList() {
        return currenciesList;
    }

    public String getSelectedCurrency() {
        return selectedCurrency;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }

    public boolean isDebitRetirementSavingsAccount() {
        return isDebitRetirementSavingsAccount;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike: amount "10" with currency "EUR" is valid,
        // while amount "" is not.
        return !TextUtils.isEmpty(amount)
                && !TextUtils.isEmpty(selectedCurrency);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public void setDebitRetirementSavingsAccount(boolean debitRetirementSavingsAccount) {
        isDebitRetirementSavingsAccount = debitRetirementSavingsAccount;
    }

    public void setSelectedCurrency(String selectedCurrencyIndex) {
        this.selectedCurrency = selectedCurrencyIndex;
    }

    /**
     * Setup all available currencies from the Session Data based on a certain filter paymentKind
     *
     * @param paymentKind paymentKind for filtering
     */
    public void setupAllAvailableCurrencies(String paymentKind) {
        // Clearing first makes repeated calls replace the list instead of adding to it; with no
        // session the list stays empty.
        clearCurrenciesList();

        Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (sessionData != null) {
            // Every allowed-currencies entry whose payment type matches paymentKind contributes,
            // in order: entries A with CHF, EUR and B with EUR for the same kind give [CHF, EUR,
            // EUR].
            for (AllowedCurrenciesType allowedCurrencies : sessionData.getPaymentDefaults().getAllowedCurrencies()) {
                // paymentKind is the receiver of equals, so a null paymentKind throws as soon as
                // one entry is checked.
                if (paymentKind.equals(allowedCurrencies.getPaymentType())) {
                    for (PaymentCurrency currency : allowedCurrencies.getPaymentCurrencies()) {
                        addCurencyToList(currency.getIso());
                    }
                }
            }
        }
    }

    /**
     * Update the model for Amount and Currency.
     *
     * @param amountAndCurrency {@link AmountAndCurrency} - object that holds Amount (String) and Currency (String)
     */
    public void updateAmountAndCurrency(AmountAndCurrency amountAndCurrency) {
        // Both fields are overwritten, even with null; amountAndCurrency itself must be non-null.
        this.amount = amountAndCurrency.getAmount();
        this.selectedCurrency = amountAndCurrency.getCurrency();
    }
}
