/*
 * Checks that the application's ServiceLocator builds its feature switches and service URLs from
 * the test configuration, and that it remains the application context once the main screen is up.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.UserSteps;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void createsItsServicesFromTheConfiguration() {
        ServiceLocator app = ServiceLocator.getInstance();
        FeaturesConfiguration features = app.getFeaturesConfiguration();

        assertTrue(features.getFeatureInfo(Feature.applications.name()).isEnabled());
        assertFalse(features.getFeatureInfo(Feature.becomeCustomerWebView.name()).isEnabled());
        assertTrue(app.getServiceUrls().getLoginUrl().startsWith("http://127.0.0.1"));
    }

    @Test
    public void staysTheApplicationContextWhileTheMainScreenIsShown() {
        ServiceLocator app = ServiceLocator.getInstance();
        // Logging in and opening the main screen must not change what getApplicationContext
        // returns.
        UserSteps.mainMenu();

        assertSame(app, app.getApplicationContext());
    }
}
