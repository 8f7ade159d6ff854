/*
 * Holds the currency an order trades in, parsed from XML as a required id and an optional display
 * name.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class TradingCurrency implements Serializable {
    /**
     * Class unique serial version UID.
     */
    private static final long serialVersionUID = -7927024475135735578L;

    /**
     * A required attribute, so a currency element without it fails to parse; only the name may be
     * missing, and it then stays null.
     */
    @Attribute
    private String tradingCurrencyId;

    @Attribute(required = false)
    private String tradingCurrencyName;

    public String getTradingCurrencyId() {
        return tradingCurrencyId;
    }

    public String getTradingCurrencyName() {
        return tradingCurrencyName;
    }

    public void setTradingCurrencyId(String tradingCurrencyId) {
        this.tradingCurrencyId = tradingCurrencyId;
    }

    public void setTradingCurrencyName(String tradingCurrencyName) {
        this.tradingCurrencyName = tradingCurrencyName;
    }

}
