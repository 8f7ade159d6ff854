/*
 * Data holder for one security returned by a security search, filled by the Simple XML framework
 * from the attributes of an XML element. Only valorId is required, so parsing fails without it;
 * every other attribute is optional and stays null, or false for percentaged, when it is missing.
 * The values are kept as the raw attribute text, with no parsing or checking, and the getters and
 * setters only read and write the fields. Implementing Serializable lets an instance travel
 * through Java serialization, for example inside a serialized parent object.
 */
package com.albedor.android.mbanking.feature.trading.security.search.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class Valor implements Serializable {

    /**
     * Fixed at 1; if the fields change in a way that breaks compatibility, stored serialized
     * instances will no longer read back unless this is changed too.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Price and date are kept as text, for example "12.50", so any number or date parsing and
     * formatting is left to the callers.
     */
    @Attribute(required = false)
    private String actualPrice;
    @Attribute(required = false)
    private String actualPriceDate;
    @Attribute(required = false)
    private String denomination;
    @Attribute(required = false)
    private String isin;
    @Attribute(required = false)
    private String marketCurrency;
    /**
     * A primitive boolean, so a missing attribute leaves it false rather than null.
     */
    @Attribute(required = false)
    private boolean percentaged;
    @Attribute(required = false)
    private String valorCalcKind;
    @Attribute(required = false)
    private String valorDataProviderUrl;
    /**
     * Without required = false this attribute is mandatory, and parsing fails if an element lacks
     * it.
     */
    @Attribute
    private String valorId;
    @Attribute(required = false)
    private String valorKind;
    @Attribute(required = false)
    private String valorKindName;
    @Attribute(required = false)
    private String valorName;
    @Attribute(required = false)
    private String valorNr;
    @Attribute(required = false)
    private String valorSymbol;
    /**
     * Kept as text rather than a boolean, so callers must compare the exact string value.
     */
    @Attribute(required = false)
    private String valorTradable;

    public String getActualPrice() {
        return actualPrice;
    }

    public String getActualPriceDate() {
        return actualPriceDate;
    }

    public String getDenomination() {
        return denomination;
    }

    public String getIsin() {
        return isin;
    }

    public String getMarketCurrency() {
        return marketCurrency;
    }

    public String getValorCalcKind() {
        return valorCalcKind;
    }

    public String getValorDataProviderUrl() {
        return valorDataProviderUrl;
    }

    public String getValorId() {
        return valorId;
    }

    public String getValorKind() {
        return valorKind;
    }

    public String getValorKindName() {
        return valorKindName;
    }

    public String getValorName() {
        return valorName;
    }

    public String getValorNr() {
        return valorNr;
    }

    public String getValorSymbol() {
        return valorSymbol;
    }

    public String getValorTradable() {
        return valorTradable;
    }

    public boolean isPercentaged() {
        return percentaged;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setActualPriceDate(String actualPriceDate) {
        this.actualPriceDate = actualPriceDate;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setMarketCurrency(String marketCurrency) {
        this.marketCurrency = marketCurrency;
    }

    public void setPercentaged(boolean percentaged) {
        this.percentaged = percentaged;
    }

    public void setValorCalcKind(String valorCalcKind) {
        this.valorCalcKind = valorCalcKind;
    }

    public void setValorDataProviderUrl(String valorDataProviderUrl) {
        this.valorDataProviderUrl = valorDataProviderUrl;
    }

    public void setValorId(String valorId) {
        this.valorId = valorId;
    }

    public void setValorKind(String valorKind) {
        this.valorKind = valorKind;
    }

    public void setValorKindName(String valorKindName) {
        this.valorKindName = valorKindName;
    }

    public void setValorName(String valorName) {
        this.valorName = valorName;
    }

    public void setValorNr(String valorNr) {
        this.valorNr = valorNr;
    }

    public void setValorSymbol(String valorSymbol) {
        this.valorSymbol = valorSymbol;
    }

    public void setValorTradable(String valorTradable) {
    	this.valorTradable = valorTradable;
    }
}
