/*
 * Reads the demo backend's login answer from the application assets with Simple XML. It checks
 * that the answer reports OK and carries no exception.
 */
package com.albedor.android.mbanking.base.session.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {

    @Test
    public void readsTheDemoLoginResponse() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("responseMocks/login_response.xml")) {
            // Persister.read is strict by default, so an element that the LoginResponse mapping
            // lacks fails the test.
            LoginResponse response = new Persister().read(LoginResponse.class, in);

            assertEquals("OK", response.getState());
            assertNull(response.getException());
        }
    }
}
