package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The Class GetTermAcceptanceEbillResponse.
 */
@Root(name = "getTermAcceptanceEbillResponse")
public class GetTermAcceptanceEbillResponse extends FnnResponse {

    /**
     * The acceptance required.
     */
    @Attribute
    private boolean acceptanceRequired;

    /**
     * The accepted on.
     */
    @Attribute(required = false)
    private String acceptedOn;

    /**
     * Gets the accepted on.
     *
     * @return the accepted on
     */
    public String getAcceptedOn() {
        // The acceptedOn attribute is optional, so this returns null when the server omits it. A
        // successful call does not by itself mean a date is present.
        return acceptedOn;
    }

    /**
     * Checks if is acceptance required.
     *
     * @return true, if is acceptance required
     */
    public boolean isAcceptanceRequired() {
        // This is mapped from a required attribute. A response without it fails to parse instead
        // of defaulting to false.
        return acceptanceRequired;
    }

    /**
     * Sets the acceptance required.
     *
     * @param acceptanceRequired the new acceptance required
     */
    public void setAcceptanceRequired(final boolean acceptanceRequired) {
        this.acceptanceRequired = acceptanceRequired;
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
