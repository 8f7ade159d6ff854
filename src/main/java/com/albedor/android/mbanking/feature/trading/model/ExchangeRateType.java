/*
 * Two kinds of exchange rate, NOTE and CURRENCY, carrying no data.
 */
package com.albedor.android.mbanking.feature.trading.model;

public enum ExchangeRateType {
    NOTE,
    CURRENCY
}
