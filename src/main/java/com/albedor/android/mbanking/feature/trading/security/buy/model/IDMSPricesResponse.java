/*
 * Plain holder for one price quote of a security: the price and its type, the absolute and percent
 * change, the currency, the exchange name and code, identifiers and a timestamp. It has no mapping
 * annotations and no logic beyond getters and setters. Each value is a String, and nothing here
 * parses, checks or formats it.
 */
package com.albedor.android.mbanking.feature.trading.security.buy.model;

public class IDMSPricesResponse {
    private String changeAbsolute;
    private String changePct;
    private String currency;
    private String exchange;
    private String exchangeCode;
    private String idNotation;
    private String isin;
    /**
     * Kept as text like the changes, so it must be parsed before any arithmetic; a field that was
     * never set stays null.
     */
    private String price;
    private String priceType;
    private String timestamp;

    public String getChangeAbsolute() {
        return changeAbsolute;
    }

    public String getChangePct() {
        return changePct;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchange() {
        return exchange;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getIdNotation() {
        return idNotation;
    }

    public String getIsin() {
        return isin;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Each setter stores its argument as is, so null or empty strings pass through unchanged.
     */
    public void setChangeAbsolute(final String changeAbsolute) {
        this.changeAbsolute = changeAbsolute;
    }

    public void setChangePct(final String changePct) {
        this.changePct = changePct;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setExchange(final String exchange) {
        this.exchange = exchange;
    }

    public void setExchangeCode(final String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setIdNotation(final String idNotation) {
        this.idNotation = idNotation;
    }

    public void setIsin(final String isin) {
        this.isin = isin;
    }

    public void setPrice(final String price) {
        this.price = price;
    }

    public void setPriceType(final String priceType) {
        this.priceType = priceType;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }
}
