package com.albedor.android.mbanking.feature.trading.security.buy.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Response of the accept stock order request.
 */
@Root(name = "getAcceptStockOrderResponse", strict = false)
public class AcceptStockOrderResponse extends FnnResponse {
    /**
     * strict = false on the root lets parsing skip response elements this class does not map.
     * Callers must handle a null trading order.
     */
    private static final long serialVersionUID = 126961974703042860L;
    /**
     * The trading order from the response, may be absent.
     */
    @Element(required = false)
    private TradingOrder tradingOrder;

    public TradingOrder getTradingOrder() {
        return tradingOrder;
    }

    public void setTradingOrder(TradingOrder tradingOrder) {
        this.tradingOrder = tradingOrder;
    }

}
