/*
 * Pairs a visa with the order it applies to, which arrives either as a payment order or as a
 * standing order; getPaymentOrder hides that difference.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class VisaWithPayment implements Serializable {

    @Element(name = "paymentOrder", required = false)
    private PaymentOrder paymentOrder;

    @Element(name = "standingOrder", required = false)
    private StandingOrderWithPayment standingOrderWithPayment;

    /**
     * Required element, unlike the two order elements.
     */
    @Element(name = "visa")
    private Visa visa;

    /**
     * Get Payment Order In case of empty Payment Order
     * Return Standing Order Payment Orders
     *
     * @return PaymentOrder
     */
    public PaymentOrder getPaymentOrder() {
        // Falls back to the standing order's payment order when no direct one exists; if that is
        // also null, null comes back. standingOrderWithPayment must be present when paymentOrder
        // is absent, or the call throws.
        if(paymentOrder == null){
            if(standingOrderWithPayment.getPaymentOrder() != null){
                return standingOrderWithPayment.getPaymentOrder();
            }else {
                return paymentOrder;
            }
        }
        return paymentOrder;
    }

    public StandingOrderWithPayment getStandingOrderWithPayment() {
        return standingOrderWithPayment;
    }

    public Visa getVisa() {
        return visa;
    }
}
