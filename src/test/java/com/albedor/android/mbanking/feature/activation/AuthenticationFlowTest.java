/*
 * Follows three ways into the app through its screens and the demo backend. The first is the
 * activation welcome's demo login, which leads to the main menu. The second is a login followed by
 * the terms of use. The third is a device activation by key for a contract other than the demo
 * one. Each screen is built from the intent the previous screen started, since Robolectric does
 * not launch the next activity by itself.
 */
package com.albedor.android.mbanking.feature.activation;

import static app.DemoSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.albedor.android.mbanking.base.controller.SplashScreenActivity;
import com.albedor.android.mbanking.base.controller.TermsOfUseActivity;
import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;
import com.albedor.android.mbanking.base.session.login.controller.DeviceActivationActivity;
import com.albedor.android.mbanking.base.session.login.controller.LoginActivity;
import com.albedor.android.mbanking.base.session.login.controller.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.DemoSession;
import app.R;
import app.core.ServiceLocator;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationFlowTest {

    @Test
    public void theStartButtonsDemoLoginLeadsToTheMainScreen() {
        // With the terms already accepted, the splash screen goes to the activation welcome rather
        // than to the terms.
        TermsOfUseManager.getInstance().setAccepted(true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // getNextStartedActivity consumes the intent, so it is read once and reused to build the
        // welcome screen.
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivationWelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        ActivationWelcomeActivity welcome = Robolectric.buildActivity(ActivationWelcomeActivity.class, welcomeIntent).setup().get();

        // The start button opens a confirmation dialog, and its positive button starts the demo
        // login.
        welcome.findViewById(R.id.start_activation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(ServiceLocator.getInstance().getSessionManager()::isLoggedIn);
        // The main menu is started only after the login has finished, so it is awaited too.
        await(() -> nextStarted(welcome, MainMenuActivity.class));
    }

    @Test
    public void theTermsOfUseFollowTheLoginAndAcceptingThemOpensTheMainScreen() {
        // This test never accepts the terms, so after the login the terms screen comes before the
        // main menu.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_contract_number)).setText("12345");
        ((EditText) login.findViewById(R.id.login_password)).setText("12345");
        login.findViewById(R.id.login_button).performClick();

        await(() -> nextStarted(login, TermsOfUseActivity.class));
        // Built from its class alone, not from the intent that the login started.
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        terms.findViewById(R.id.terms_accept_button).performClick();

        assertTrue(TermsOfUseManager.getInstance().isAccepted());
        // No await is needed here: accepting starts the main menu at once.
        assertTrue(nextStarted(terms, MainMenuActivity.class));
    }

    @Test
    public void anActivationKeyActivatesTheContractWithTheDemoBackendThenTheLoginRuns() throws Exception {
        // The demo login switched the activation requests to the demo backend; logging out leaves them there.
        SessionManager session = DemoSession.login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        session.logout(login);
        ((EditText) login.findViewById(R.id.login_contract_number)).setText("67890");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();

        // Credentials for a contract that is not activated on this device lead straight to the
        // activation key screen.
        Intent keyIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(DeviceActivationActivity.class.getName(), keyIntent.getComponent().getClassName());
        DeviceActivationActivity keyScreen = Robolectric.buildActivity(DeviceActivationActivity.class, keyIntent).setup().get();
        ((EditText) keyScreen.findViewById(R.id.activation_key_input)).setText("KEY-1");
        keyScreen.findViewById(R.id.activation_confirm_button).performClick();

        // Both conditions must hold: the activation is stored, and the login that follows it has
        // finished.
        await(() -> activated(session, keyScreen) && !session.isLoginInProgress());
        assertNotNull(session.getActivated("67890", keyScreen).getKeystore());
        // Activation alone does not log in.
        assertFalse(session.isLoggedIn());
    }

    private static boolean activated(SessionManager session, Activity activity) {
        // Any exception from the lookup fails the test with that exception as its cause, rather
        // than counting as not activated.
        try {
            return session.getActivated("67890", activity) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean nextStarted(Activity activity, Class<?> screen) {
        // peek leaves the intent in place, so repeated checks inside await and the assertions
        // after them all see it.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && screen.getName().equals(intent.getComponent().getClassName());
    }
}
