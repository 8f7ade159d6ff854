package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The Class SingleSignOnEbillResponse.
 */
@Root(name = "singleSignOnEbillResponse")
public class SingleSignOnEbillResponse extends FnnResponse {

    /**
     * Sso session id.
     */
    @Attribute(required = false)
    private String ssoSessionId;

    /**
     * Gets the sso session id.
     *
     * @return the sso session id
     */
    public String getSsoSessionId() {
        // The session id attribute is optional, so this returns null when the server sends none.
        // Callers must check for null before using it.
        return ssoSessionId;
    }

    /**
     * Sets the sso session id.
     *
     * @param ssoSessionId the new sso session id
     */
    public void setSsoSessionId(final String ssoSessionId) {
        this.ssoSessionId = ssoSessionId;
    }
}
