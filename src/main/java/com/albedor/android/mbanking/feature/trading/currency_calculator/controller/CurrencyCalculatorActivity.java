/*
 * Loads exchange rates for the currency calculator screen and shows them on two rate screens, one
 * for note rates and one for currency rates. createViews builds both screens from a response or
 * from null, initScreens puts them in the screens list, and createPresenter hands that same list
 * to a CurrencyCalculatorPresenter along with a new RatesInteractor. loadData requests the rates
 * asynchronously and passes a result to handleSuccess. Every failure path hides the progress view
 * and then calls handleError without rethrowing. The three string fields hold the calculator's
 * left amount and the chosen left and right currencies through plain getters and setters.
 */
package com.albedor.android.mbanking.feature.trading.currency_calculator.controller;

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
import bank.mobile.app.core.feature.trading.common.RatesInteractor;
import bank.mobile.app.core.feature.trading.calculator.view.BaseRatesScreen;
import bank.mobile.app.core.feature.trading.calculator.view.CurrencyCalculatorPresenter;
import bank.mobile.app.core.platform.presentation.base.ScreenPresenter;

public class CurrencyCalculatorActivity extends ScreenContext<AbstractExchangeRatesResponse> {

	/**
	 * Amount entered on the left side of the calculator, kept as text and not parsed in this
	 * class.
	 */
	public String leftValue;

	public String selectedLeftCurrency;

	public String selectedRightCurrency;

	public BaseRatesScreen noteRatesView;

	public BaseRatesScreen currencyRatesView;

	@Override
	public void initScreens() {
		// Clearing first stops repeated calls from adding the two screens twice. Both fields are
		// still null unless createViews has run before this.
		getScreens().clear();
		getScreens().add(noteRatesView);
		getScreens().add(currencyRatesView);
	}

	@Override
	public ScreenPresenter createPresenter() {
		return new CurrencyCalculatorPresenter(this, viewFactory, new RatesInteractor(), getScreens());
	}

	@Override
	public void loadData() {
		showProgress(true, ViewIds.progressView);

		try {
			// The outer catch handles exceptions thrown synchronously while getting the service or
			// registering the callback. Errors from the request itself arrive in onFailure
			// instead.
			ServiceLocator.getInstance().getRequests().getExchangeRatesService().withContext(this)
					.addCallback(new FutureCallback<AbstractExchangeRatesResponse>() {

						@Override
						public void onSuccess(AbstractExchangeRatesResponse result) {
							try {
								// updateViews hides the progress, or the catch below when applying
								// the result throws. The exception is reported, not rethrown.
								handleSuccess(result);
							} catch (Exception e) {
								showProgress(false, ViewIds.progressView);
								handleError(e, false);
							}

						}

						@Override
						public void onFailure(Throwable t) {
							// Both the progress view and the loading view are hidden, and the
							// Throwable is wrapped so it reaches handleError as an Exception.
							showProgress(false, ViewIds.progressView);
							getLoadingView().setVisible(false);
							handleError(new Exception(t), false);

						}
					});
		} catch (RuntimeException e) {
			showProgress(false, ViewIds.progressView);
			handleError(e, false);
		}

	}

	@Override
	public String getServiceUrl(ServiceUrls serviceUrls) {
		return serviceUrls.getExchangeRatesServiceUrl();
	}

	@Override
	public int provideLayoutId() {
		return LayoutIds.exchangeRatesLayout;
	}

	@Override
	public int provideTitleId() {
		return LayoutRes.currencyCalculator;
	}

	/**
	 * @return the leftValue
	 */
	public String getLeftValue() {
		return leftValue;
	}

	/**
	 * @return the selectedLeftCurrency
	 */
	public String getSelectedLeftCurrency() {
		return selectedLeftCurrency;
	}

	/**
	 * @return the selectedRightCurrency
	 */
	public String getSelectedRightCurrency() {
		return selectedRightCurrency;
	}

	@Override
	public void createViews(AbstractExchangeRatesResponse exchangeRatesResponse) {
		// The progress view stays visible while there is no data. A null response shows it and
		// builds both screens with null rates, while a non-null response hides it and fills both
		// screens.
		showProgress(exchangeRatesResponse == null, ViewIds.progressView);
		noteRatesView = new BaseRatesScreen(this, getString(StringIds.noteRates), ExchangeRateType.NOTE,
				exchangeRatesResponse != null ? exchangeRatesResponse.getNoteRates() : null);
		currencyRatesView = new BaseRatesScreen(this, getString(StringIds.currencyRates), ExchangeRateType.CURRENCY,
				exchangeRatesResponse != null ? exchangeRatesResponse.getCurrencyRates() : null);
	}

	/**
	 * @param leftValue the leftValue to set
	 */
	public void setLeftValue(String leftValue) {
		this.leftValue = leftValue;
	}

	/**
	 * @param selectedLeftCurrency the selectedLeftCurrency to set
	 */
	public void setSelectedLeftCurrency(String selectedLeftCurrency) {
		this.selectedLeftCurrency = selectedLeftCurrency;
	}

	@Override
	public String getFeatureName() {
		return Feature.currencyConverter.featureName;
	}

	/**
	 * @param selectedRightCurrency the selectedRightCurrency to set
	 */
	public void setSelectedRightCurrency(String selectedRightCurrency) {
		this.selectedRightCurrency = selectedRightCurrency;
	}

	@Override
	public void updateViews(AbstractExchangeRatesResponse exchangeRatesResponse) {
		// Both screens must already exist and the response must be non-null. The progress view is
		// hidden only after both rate sets are applied.
		noteRatesView.setRates(exchangeRatesResponse.getNoteRates());
		currencyRatesView.setRates(exchangeRatesResponse.getCurrencyRates());
		showProgress(false, ViewIds.progressView);
	}

}
