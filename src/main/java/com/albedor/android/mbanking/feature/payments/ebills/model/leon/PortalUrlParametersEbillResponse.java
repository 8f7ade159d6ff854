package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The Class PortalUrlParametersEbillResponse.
 */
@Root(name = "portalUrlParametersEbillResponse")
public class PortalUrlParametersEbillResponse extends FnnResponse {

    /**
     * The ebill portal url.
     */
    @Attribute
    private String ebillPortalUrl;

    /**
     * The saml artifact.
     */
    @Attribute
    private String samlArtifact;

    /**
     * Saml artifact validation url.
     */
    @Attribute
    private String samlArtifactValidationUrl;

    /**
     * Gets the ebill portal url.
     *
     * @return the ebill portal url
     */
    public String getEbillPortalUrl() {
        // All three attributes are required, so a parsed response always carries the portal url,
        // the saml artifact and the validation url. If any of them is missing, parsing fails.
        return ebillPortalUrl;
    }

    /**
     * Gets the saml artifact.
     *
     * @return the saml artifact
     */
    public String getSamlArtifact() {
        // Returned as the raw attribute text. This class does not encode, decode or check it, and
        // the setter stores any value as given.
        return samlArtifact;
    }

    /**
     * Gets the saml artifact validation url.
     *
     * @return the saml artifact validation url
     */
    public String getSamlArtifactValidationUrl() {
        return samlArtifactValidationUrl;
    }

    /**
     * Sets the ebill portal url.
     *
     * @param ebillPortalUrl the new ebill portal url
     */
    public void setEbillPortalUrl(final String ebillPortalUrl) {
        this.ebillPortalUrl = ebillPortalUrl;
    }

    /**
     * Sets the saml artifact.
     *
     * @param samlArtifact the new saml artifact
     */
    public void setSamlArtifact(final String samlArtifact) {
        this.samlArtifact = samlArtifact;
    }

    /**
     * Sets the saml artifact validation url.
     *
     * @param samlArtifactValidationUrl the new saml artifact validation url
     */
    public void setSamlArtifactValidationUrl(final String samlArtifactValidationUrl) {
        this.samlArtifactValidationUrl = samlArtifactValidationUrl;
    }
}
