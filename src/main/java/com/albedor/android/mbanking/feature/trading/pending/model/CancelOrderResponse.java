package com.albedor.android.mbanking.feature.trading.pending.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * This object maps to the "getCancelOrderResponse" xml element.
 */
@Root(strict = false, name = "getCancelOrderResponse")
public class CancelOrderResponse extends FnnResponse  {

    /**
     * Class unique SerialVersionUID.
     */
    private static final long serialVersionUID = -705992986162099112L;

}
