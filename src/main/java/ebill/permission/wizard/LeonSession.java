/*
 * Holds the SAML artifact, its validation URL and the eBill portal URL. The redirect URL that
 * combines them is computed once, in the constructor.
 */
package ebill.permission.wizard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;

public class LeonSession {

    public final String samlArtifact;
    public final String samlArtifactValidationUrl;
    public final String ebillPortalUrl;
    public final String redirectUrl;

    public LeonSession(String samlArtifact, String samlArtifactValidationUrl, String ebillPortalUrl) {
        this.samlArtifact = samlArtifact;
        this.samlArtifactValidationUrl = samlArtifactValidationUrl;
        this.ebillPortalUrl = ebillPortalUrl;
        String urlEncodedSamlArtifact;
        String urlEncodedPortalUrl;
        try {
            // UTF-8 support is required on every Java platform, so these catch blocks do not run
            // in practice.
            urlEncodedSamlArtifact = URLEncoder.encode(samlArtifact, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new InvalidParameterException("Invalid format of samlArtifact");
        }

        try {
            urlEncodedPortalUrl = URLEncoder.encode(ebillPortalUrl, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new InvalidParameterException("Invalid format of ebillPortalUrl");
        }

        // Only the artifact and portal URL are percent-encoded; the validation URL is inserted as
        // given. For example, an artifact "a b+c" appears as "SAMLart=a+b%2Bc", and the portal URL
        // is passed as RelayState.
        String finalUrl = String.format("%s?SAMLart=%s&RelayState=%s", samlArtifactValidationUrl, urlEncodedSamlArtifact, urlEncodedPortalUrl);
        redirectUrl = finalUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

}
