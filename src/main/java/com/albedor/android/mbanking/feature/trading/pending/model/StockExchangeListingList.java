/*
 * Parses the listings available for a security, along with the ids of a default exchange and a
 * default trading currency.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class StockExchangeListingList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required, whereas the default currency id below is optional and may be null.
     */
    @Attribute
    private String defaultStockExchangeId;

    @Attribute(required = false)
    private String defaultTradingCurrencyID;

    /**
     * Inline and, unlike the limit list, required: the listing elements sit directly inside this
     * element.
     */
    @ElementList(inline = true)
    private List<StockExchangeListing> stockExchangeListingList;

    public String getDefaultStockExchangeId() {
        return defaultStockExchangeId;
    }

    public String getDefaultTradingCurrencyID() {
        return defaultTradingCurrencyID;
    }

    /**
     * Returns the parsed list itself, so callers that modify it change this object's state.
     */
    public List<StockExchangeListing> getStockExchangeListingList() {
        return stockExchangeListingList;
    }

    public void setDefaultStockExchangeId(String defaultStockExchangeId) {
        this.defaultStockExchangeId = defaultStockExchangeId;
    }

    public void setDefaultTradingCurrencyID(String defaultTradingCurrencyID) {
        this.defaultTradingCurrencyID = defaultTradingCurrencyID;
    }

    public void setStockExchangeListingList(List<StockExchangeListing> stockExchangeListingList) {
	this.stockExchangeListingList = stockExchangeListingList;
    }
}
