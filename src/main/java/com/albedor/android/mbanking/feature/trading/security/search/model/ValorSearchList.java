/*
 * Holds one search hit: a Valor together with the stock exchange and trading currency to use by
 * default when ordering it. All three elements are required, so parsing fails if any of them is
 * missing from an entry. Simple XML fills the fields, and the object is Serializable, so its
 * element types must be serializable too for it to serialize.
 */
package com.albedor.android.mbanking.feature.trading.security.search.model;

import com.albedor.android.mbanking.feature.trading.pending.model.StockExchange;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ValorSearchList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(required = true)
    private StockExchange defaultStockExchange;
    @Element(required = true)
    private TradingCurrency defaultTradingCurrency;
    @Element(required = true)
    private Valor valor;


    public StockExchange getDefaultStockExchange() {
        return defaultStockExchange;
    }

    public TradingCurrency getDefaultTradingCurrency() {
        return defaultTradingCurrency;
    }

    public Valor getValor() {
        return valor;
    }

    public void setDefaultStockExchange(StockExchange defaultStockExchange) {
        this.defaultStockExchange = defaultStockExchange;
    }

    public void setDefaultTradingCurrency(TradingCurrency defaultTradingCurrency) {
        this.defaultTradingCurrency = defaultTradingCurrency;
    }

    public void setValor(Valor valor) {
        this.valor = valor;
    }
}
