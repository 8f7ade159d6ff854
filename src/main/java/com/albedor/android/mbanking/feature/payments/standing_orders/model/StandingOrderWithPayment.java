/*
 * Pairs a required standingOrder element with an optional paymentOrder element. getPaymentOrder
 * returns null when paymentOrder is absent, and the sort in StandingOrders checks for that.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class StandingOrderWithPayment implements Serializable {
    @Element(name = "paymentOrder", required = false)
    private PaymentOrder paymentOrder;

    /**
     * Has no required flag, so Simple's default applies and a missing standingOrder element fails
     * the parse.
     */
    @Element(name = "standingOrder")
    private StandingOrderModel standingOrder;

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }

    public StandingOrderModel getStandingOrder() {
        return standingOrder;
    }
}
