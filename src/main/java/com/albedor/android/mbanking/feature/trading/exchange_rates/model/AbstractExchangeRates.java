package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import java.io.Serializable;
import java.util.List;

/**
 * Class for holding currency and note rates with its rate values, rate limit, currency and issue date time.
 */
public abstract class AbstractExchangeRates implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The subclasses shown return a new copy each call, so changes to the returned list do not
     * reach the stored one.
     */
    public abstract List<AbstractExchangeRate> getExchangeRatesList();

    public abstract String getIssueDateTime();

    public abstract String getLimitCurrency();

    public abstract String getLimitValue();

}
