/*
 * Maps the cancelPaymentResponse root element onto FnnResponse, with no fields of its own;
 * strict=false lets the parser skip XML content it does not map.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

@Root(name = "cancelPaymentResponse", strict = false)
public class CancelStandingOrderResponse extends FnnResponse {

    private static final long serialVersionUID = -705992986162099112L;

    /**
     * Default constructor.
     */
    public CancelStandingOrderResponse() {
    }
}
