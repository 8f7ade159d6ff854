/*
 * Loads exchange rates from the exchange rates service and shows them on two ExchangeRatesScreen
 * instances, one for note rates and one for currency rates. createViews builds both screens from a
 * response or from null, initScreens appends them to the screens list, and updateViews replaces
 * their rates with those of a new response. loadData fetches the rates asynchronously, sends a
 * result to handleSuccess, and sends every failure to handleError after the progress view has been
 * hidden.
 */
package com.albedor.android.mbanking.feature.trading.exchange_rates.controller;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRatesResponse;
import com.albedor.android.mbanking.feature.trading.model.ExchangeRateType;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.config.ServiceUrls;
import app.trading.common.ScreenContext;
import app.trading.exchangerates.screen.ExchangeRatesScreen;

/**
 * Class to show exchange rates i.e currency rates and note rates.
 */
public class ExchangeRatesActivity extends ScreenContext<AbstractExchangeRatesResponse> {

    public ExchangeRatesScreen noteRatesScreen;
    public ExchangeRatesScreen currencyRatesScreen;

    @Override
    public void initScreens() {
        // The screens are appended to whatever getScreens already holds, without clearing it
        // first. If createViews has not run yet, null entries are added.
        getScreens().add(noteRatesScreen);
        getScreens().add(currencyRatesScreen);
    }

    @Override
    public void loadData() {
        showProgress(true, ViewIds.progressView);

        try {
            ServiceLocator.getInstance().getRequests().getExchangeRatesService().withContext(this)
                    .addCallback(new FutureCallback<AbstractExchangeRatesResponse>() {

                        @Override
                        public void onSuccess(AbstractExchangeRatesResponse result) {
                            try {
                                // The progress view is hidden before the result is applied, so an
                                // exception from handleSuccess reaches handleError with the
                                // progress already gone.
                                showProgress(false, ViewIds.progressView);
                                handleSuccess(result);
                            } catch (Exception e) {
                                handleError(e, false);
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showProgress(false, ViewIds.progressView);
                            getLoadingView().setVisible(false);
                            handleError(new Exception(t), false);

                        }
                    });
        } catch (RuntimeException e) {
            // Reached when getting the service or registering the callback throws synchronously.
            // Errors from the request itself come through onFailure instead.
            showProgress(false, ViewIds.progressView);
            handleError(e, false);
        }

    }

    @Override
    public String getServiceUrl(ServiceUrls serviceUrls) {
        return serviceUrls.getExchangeRatesServiceUrl();
    }

    @Override
    public void createViews(AbstractExchangeRatesResponse exchangeRatesResponse) {
        // A null response gives both screens null rates. Unlike the calculator activity, this
        // method does not touch the progress view.
        noteRatesScreen = new ExchangeRatesScreen(this, getString(StringIds.noteRates),
                exchangeRatesResponse != null ? exchangeRatesResponse.getNoteRates() : null,
                ExchangeRateType.NOTE);
        currencyRatesScreen = new ExchangeRatesScreen(this, getString(StringIds.currencyRates),
                exchangeRatesResponse != null ? exchangeRatesResponse.getCurrencyRates() : null,
                ExchangeRateType.CURRENCY);
    }

    @Override
    public void updateViews(AbstractExchangeRatesResponse exchangeRatesResponse) {
        // Both screens must already exist and the response must be non-null, since its note and
        // currency rates are read directly.
        noteRatesScreen.setRates(exchangeRatesResponse.getNoteRates());
        currencyRatesScreen.setRates(exchangeRatesResponse.getCurrencyRates());
        showProgress(false, ViewIds.progressView);
    }

    @Override
    public String getFeatureName() {
        return Feature.exchangeRates.featureName;
    }

    @Override
    public int provideLayoutId() {
        return LayoutIds.exchangeRatesLayout;
    }

    @Override
    public int provideTitleId() {
        return LayoutRes.exchangeRates;
    }
}
