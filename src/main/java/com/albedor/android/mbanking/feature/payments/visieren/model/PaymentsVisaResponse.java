/*
 * Response with root element getPaymentsVisaResponse, adding to FnnResponse the payment orders
 * awaiting a visa.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getPaymentsVisaResponse")
public class PaymentsVisaResponse extends FnnResponse {

    /**
     * Required by default in Simple, so reading fails without this child.
     */
    @Element(name = "paymentOrdersForVisa")
    private PaymentOrdersForVisa paymentOrdersForVisa;

    public PaymentOrdersForVisa getPaymentOrdersForVisa() {
        return paymentOrdersForVisa;
    }

}
