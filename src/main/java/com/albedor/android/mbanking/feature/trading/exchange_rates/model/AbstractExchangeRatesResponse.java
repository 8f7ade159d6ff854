package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import java.io.Serializable;

/**
 * Class to handle entire exchange rates response i.e note rates and currency rates
 */
public abstract class AbstractExchangeRatesResponse implements Serializable {

    public static final long serialVersionUID = 1L;

    public abstract AbstractExchangeRates getCurrencyRates();

    /**
     * In ExchangeRatesResponse this is optional and may be null. Currency rates are required.
     */
    public abstract AbstractExchangeRates getNoteRates();

}
