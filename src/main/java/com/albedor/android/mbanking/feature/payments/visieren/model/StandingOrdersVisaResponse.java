/*
 * Response with root element getStandingOrdersVisaResponse that adds the standing orders awaiting
 * a visa to FnnResponse.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p/>
 * Standing orders for visa
 * <p/>
 *
 */
@Root(name = "getStandingOrdersVisaResponse")
public class StandingOrdersVisaResponse extends FnnResponse {

    /**
     * Required, so a response without this child fails to read; the field is also public.
     */
    @Element(name = "standingOrdersForVisa")
    public StandingOrdersForVisa standingOrdersForVisa;

    public StandingOrdersForVisa getStandingOrdersForVisa() {
        return standingOrdersForVisa;
    }
}
