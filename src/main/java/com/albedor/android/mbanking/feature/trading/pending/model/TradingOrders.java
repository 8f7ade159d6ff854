/*
 * Simple XML model for the trading orders section. Its serialVersionUID is fixed because the class
 * is Serializable.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The trading orders section of the order overview.
 */
@Root(strict = false)
public class TradingOrders implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * inline means the order elements sit directly in this element with no wrapper list element.
     */
    @ElementList(inline = true, required = false)
    private List<TradingOrder> tradingOrders;

    public List<TradingOrder> getTradingOrders() {
        return tradingOrders;
    }
}
