package com.albedor.android.mbanking.feature.payments;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * Non-strict, so elements this class does not map are ignored instead of failing the parse.
 */
@Root(name = "getCancelPaymentResponse", strict = false)
public class CancelPaymentResponse extends FnnResponse {

    private static final long serialVersionUID = -2334045233402427753L;

}
