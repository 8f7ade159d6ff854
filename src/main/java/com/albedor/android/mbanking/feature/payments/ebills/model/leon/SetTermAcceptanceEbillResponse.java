package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;

/**
 * The Class SetTermAcceptanceEbillResponse.
 */
public class SetTermAcceptanceEbillResponse extends FnnResponse {

    /**
     * The accepted on.
     */
    @Attribute
    private String acceptedOn;

    /**
     * Gets the accepted on.
     *
     * @return the accepted on
     */
    public String getAcceptedOn() {
        // Unlike in GetTermAcceptanceEbillResponse, acceptedOn is required here. A response
        // without it fails to parse instead of yielding null.
        return acceptedOn;
    }

    /**
     * Sets the accepted on.
     *
     * @param acceptedOn the new accepted on
     */
    public void setAcceptedOn(final String acceptedOn) {
        this.acceptedOn = acceptedOn;
    }
}
