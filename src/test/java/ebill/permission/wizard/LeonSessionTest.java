/*
 * Parses the mock portal-URL response from the app's assets with Simple XML's Persister and builds
 * a LeonSession from its SAML artifact, artifact validation URL and e-bill portal URL. It then
 * checks the redirect URL the session derives from them.
 */
package ebill.permission.wizard;

import static org.junit.Assert.assertEquals;

import com.albedor.android.mbanking.feature.payments.ebills.model.leon.PortalUrlParametersEbillResponse;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class LeonSessionTest {

    @Test
    public void buildsThePortalRedirectFromTheDemoParameters() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("responseMocks/portal_url_parameters_ebill_response.xml")) {
            PortalUrlParametersEbillResponse response = new Persister().read(PortalUrlParametersEbillResponse.class, in);

            LeonSession session = new LeonSession(response.getSamlArtifact(), response.getSamlArtifactValidationUrl(),
                    response.getEbillPortalUrl());

            // The expected URL is a base URL with the artifact as SAMLart and a second URL
            // percent-encoded as RelayState, so ':' and '/' there become %3A and %2F.
            assertEquals("http://127.0.0.1:8080/ebill/saml?SAMLart=demo-artifact"
                    + "&RelayState=http%3A%2F%2F127.0.0.1%3A8080%2Febill%2Fportal", session.getRedirectUrl());
        }
    }
}
