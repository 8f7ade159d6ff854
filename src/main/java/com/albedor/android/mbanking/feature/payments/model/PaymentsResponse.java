/*
 * Maps the getPaymentsResponse XML reply, adding the optional paymentOrders element to
 * FnnResponse. With strict = false, Simple XML skips any elements this class does not map.
 */
package com.albedor.android.mbanking.feature.payments.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.pending.model.PaymentOrders;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getPaymentsResponse", strict = false)
public class PaymentsResponse extends FnnResponse {

    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply has no paymentOrders element.
     */
    @Element(required = false)
    private PaymentOrders paymentOrders;

    public PaymentOrders getPaymentOrders() {
        return paymentOrders;
    }

    public void setPaymentOrders(PaymentOrders paymentOrders) {
        this.paymentOrders = paymentOrders;
    }
}
