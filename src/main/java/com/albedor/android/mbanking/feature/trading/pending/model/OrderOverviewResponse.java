package com.albedor.android.mbanking.feature.trading.pending.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.pending.model.PaymentOrders;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This object maps to the "getOrderOverviewResponse" xml element.
 */
@Root(strict = false, name = "getOrderOverviewResponse")
public class OrderOverviewResponse extends FnnResponse {

    /**
     * Class unique SerialVersionUID.
     */
    private static final long serialVersionUID = -7993562240782528840L;

    /**
     * Both sections are optional, and a missing wrapper element leaves its field null.
     */
    @Element(required = false)
    private PaymentOrders paymentOrders;

    @Element(required = false)
    private TradingOrders tradingOrders;

    /**
     * Get the list of Payment Orders.
     * 
     * @return the list of payment orders.
     */
    public List<PaymentOrder> getPaymentOrders() {
        // Returns null, not an empty list, when the paymentOrders element is absent.
        return paymentOrders != null ? paymentOrders.getPaymentOrders() : null;
    }

    /**
     * Get the list of trading Orders.
     * 
     * @return the list of trading orders.
     */
    public List<TradingOrder> getTradingOrders() {
        // Returns null, not an empty list, when the tradingOrders element is absent. Callers must
        // check before indexing.
        return tradingOrders != null ? tradingOrders.getTradingOrders() : null;
    }

    /**
     * Sets the list of payment orders.
     */
    public void setPaymentOrders(PaymentOrders paymentOrders) {
        this.paymentOrders = paymentOrders;
    }

    /**
     * Sets the list of trading orders.
     */
    public void setTradingOrders(TradingOrders tradingOrders) {
        this.tradingOrders = tradingOrders;
    }

}
