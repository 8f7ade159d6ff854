package com.albedor.android.mbanking.feature.trading.security.buy.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Response of the check stock order request.
 */
@Root(name = "getCheckStockOrderResponse", strict = false)
public class CheckStockOrderResponse extends FnnResponse {
    private static final long serialVersionUID = -2961871260523959685L;

    /**
     * The checked trading order from the response, may be absent.
     */
    @Element(required = false)
    private TradingOrder tradingOrder;

    /**
     * Null when the response has no tradingOrder element. The root is parsed non-strictly, so
     * elements without a mapping are ignored.
     */
    public TradingOrder getTradingOrder() {
        return tradingOrder;
    }

    public void setTradingOrder(TradingOrder tradingOrder) {
        this.tradingOrder = tradingOrder;
    }

}
