package bank.mobile.app.core.feature.trading.calculator.view;

import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRates;
import com.albedor.android.mbanking.feature.trading.model.ExchangeRateType;

import app.trading.common.ScreenContext;
import app.trading.exchangerates.screen.ExchangeRatesScreen;

/**
 * A rates tab of the currency calculator: the exchange rates of one type, which the calculator
 * converts with.
 */
public class BaseRatesScreen extends ExchangeRatesScreen {

    private Runnable ratesListener;

    public BaseRatesScreen(ScreenContext screenContext, String title, ExchangeRateType rateType, AbstractExchangeRates rates) {
        super(screenContext, title, rates, rateType);
    }

    /**
     * Runs the listener each time the rates change.
     */
    public void setRatesListener(Runnable ratesListener) {
        this.ratesListener = ratesListener;
    }

    @Override
    public void setRates(AbstractExchangeRates model) {
        super.setRates(model);
        if (ratesListener != null) {
            ratesListener.run();
        }
    }

    public AbstractExchangeRates getRates() {
        return model;
    }
}
