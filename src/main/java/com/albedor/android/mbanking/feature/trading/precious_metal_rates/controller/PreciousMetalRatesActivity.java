package com.albedor.android.mbanking.feature.trading.precious_metal_rates.controller;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.model.MetalRatesResponse;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.config.ServiceUrls;
import app.trading.metalrates.screen.MetalRatesScreen;
import app.trading.common.ScreenContext;

/**
 * Activity showing the gold coin and precious metal rates.
 */
public class PreciousMetalRatesActivity extends ScreenContext<MetalRatesResponse> {
    /**
     * Both screens are built in createViews and stay null until it has run.
     */
    public MetalRatesScreen preciousMetalRatesView;
    public MetalRatesScreen goldCoinRatesView;

    @Override
    public void initScreens() {
        // Relies on createViews having run first. Gold coin rates are listed before precious
        // metal rates, and that order is the order of the child views.
        getScreens().add(goldCoinRatesView);
        getScreens().add(preciousMetalRatesView);
    }

    @Override
    public void loadData() {
        // Shown before the request starts. It is hidden again in updateViews on success, in
        // onFailure, or when an error is reported.
        showProgress(true, ViewIds.loadingIndicator);
        try {
            ServiceLocator
                    .getInstance()
                    .getRequests()
                    .getExchangeRatesService()
                    .withContext(this)
                    .addCallback(
                            new FutureCallback<MetalRatesResponse>() {

                                @Override
                                public void onSuccess(final MetalRatesResponse result) {
                                    // An exception while displaying the result is reported instead
                                    // of escaping the callback. The loading indicator is
                                    // hidden on this path too.
                                    try {
                                        handleSuccess(result);
                                    } catch (final Exception e) {
                                        showProgress(false, ViewIds.loadingIndicator);
                                        handleError(e, false);
                                    }
                                }

                                @Override
                                public void onFailure(final Throwable t) {
                                    // Hides the indicator and the progress view before the error
                                    // is reported.
                                    showProgress(false, ViewIds.loadingIndicator);
                                    getLoadingView().setVisible(false);
                                    handleError(new Exception(t), false);
                                }
                            }
                    );
        } catch (final RuntimeException e) {
            showProgress(false, ViewIds.loadingIndicator);
            handleError(e, false);
        }
    }

    @Override
    public String getServiceUrl(ServiceUrls serviceUrls) {
        return serviceUrls.getPreciousMetalRatesServiceUrl();
    }

    @Override
    public void createViews(final MetalRatesResponse rates) {
        // A null response still creates both screens, each with null rates.
        goldCoinRatesView = new MetalRatesScreen(this, getString(StringIds.goldCoinRatesTitle), rates != null ? rates.getGoldCoinRates() : null);
        preciousMetalRatesView = new MetalRatesScreen(this, getString(StringIds.preciousMetalRatesTitle), rates != null ? rates.getPreciousMetalRates() : null);
    }

    @Override
    public void updateViews(final MetalRatesResponse rates) {
        // Unlike createViews, this requires a non-null response and screens that already exist.
        goldCoinRatesView.setRates(rates.getGoldCoinRates());
        preciousMetalRatesView.setRates(rates.getPreciousMetalRates());
        showProgress(false, ViewIds.loadingIndicator);
    }

    @Override
    public String getFeatureName() {
        return Feature.preciousMetalRates.featureName;
    }

    @Override
    public int provideLayoutId() {
        return LayoutIds.preciousMetalRatesLayout;
    }

    @Override
    public int provideTitleId() {
        return LayoutRes.preciousMetalRatesTitle;
    }
}
