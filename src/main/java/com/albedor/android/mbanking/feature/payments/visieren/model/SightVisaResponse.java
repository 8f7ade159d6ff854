/*
 * Response with root element submitVisaResponse that adds no fields of its own to FnnResponse.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

@Root(name = "submitVisaResponse")
public class SightVisaResponse extends FnnResponse {

    public SightVisaResponse() {
    }
}
