/*
 * Base for one rate row that Simple XML maps from XML attributes. currencyISO and sellRate are
 * required, while buyRate and trend may be absent and then stay null. All rates are kept as the
 * raw attribute strings, with no parsing. headerItem has no annotation, so it is never read from
 * XML and starts as false.
 */
package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * Class for holding currency data such as currencyISO, buyRate, sellRate and
 * trend.
 */
public abstract class AbstractExchangeRate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private String buyRate;

    @Attribute
    private String currencyISO;

    @Attribute
    private String sellRate;

    @Attribute(required = false)
    private String trend;

    private boolean headerItem = false;

    /**
     * Each subclass decides where the unit comes from; ExchangeRate reads it from a required XML
     * attribute.
     */
    public abstract int getUnit();

    public String getBuyRate() {
        return buyRate;
    }

    public String getCurrencyISO() {
        return currencyISO;
    }

    public String getSellRate() {
        return sellRate;
    }

    public String getTrend() {
        return trend;
    }

    /**
     * @return the headerItem
     */
    public boolean isHeaderItem() {
        return headerItem;
    }

    public void setBuyRate(String buyRate) {
        this.buyRate = buyRate;
    }

    public void setCurrencyISO(String currencyISO) {
        this.currencyISO = currencyISO;
    }

    /**
     * @param headerItem
     *            the headerItem to set
     */
    public void setHeaderItem(boolean headerItem) {
        this.headerItem = headerItem;
    }

    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

}
