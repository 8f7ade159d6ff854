/*
 * Drives the login screen with typed credentials and a click, then checks the session manager and
 * the local broadcasts that login and logout send. listen registers a receiver that records action
 * names in broadcasts, so it is called before the click that might fire them. The demo credentials
 * log in and fill the session data, and logout clears that data again. An empty password stops at
 * the form. Other credentials end in the failure broadcast and an error dialog.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import static app.DemoSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.R;

import app.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The receiver fills this list, and the await conditions read it.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Test
    public void demoLoginBuildsTheSessionAndLogoutEndsIt() {
        // The receiver is registered before the login, so a broadcast sent during the login is not
        // missed.
        listen("mbanking.loginSuccess", "mbanking.logout");
        LoginActivity activity = login("12345", "12345");
        SessionManager session = ServiceLocator.getInstance().getSessionManager();

        // Login finishes asynchronously, and the checks below need the finished session.
        await(session::isLoggedIn);
        assertNotNull(session.getSessionData().getOverviewResponse());
        assertFalse(session.getSessionData().getPermissionsAndDefaultsResponse().getAccountPermissions().isEmpty());
        assertTrue(broadcasts.contains("mbanking.loginSuccess"));

        session.logout(activity);
        // Logout is awaited as well, through its broadcast, before the session is checked.
        await(() -> broadcasts.contains("mbanking.logout"));
        assertFalse(session.isLoggedIn());
        // Logging out drops the session data altogether, not just the logged-in flag.
        assertNull(session.getSessionData());
    }

    @Test
    public void anEmptyFieldStartsNoLogin() {
        LoginActivity activity = login("12345", "");

        // The validation error is set on the layout around the password field.
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.login_password_layout)).getError());
        // No login was started for the incomplete form.
        assertEquals(false, ServiceLocator.getInstance().getSessionManager().isLoginInProgress());
    }

    @Test
    public void aWrongPasswordShowsTheLoginErrorAndMakesNoSession() {
        // Other credentials than the demo ones turn the demo backend off: the configured server is not there.
        listen("mbanking.loginFailure");
        LoginActivity activity = login("12345", "wrong");
        SessionManager session = ServiceLocator.getInstance().getSessionManager();

        // Waits for the failure broadcast first. Before any answer has arrived, the session checks
        // after it would pass anyway.
        await(() -> broadcasts.contains("mbanking.loginFailure"));
        assertFalse(session.isLoggedIn());
        assertNull(session.getSessionData());
        // The message view of the latest dialog holds the login failure text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.login_failed_message), message.getText().toString());
    }

    private LoginActivity login(String contract, String password) {
        // setup() runs create, start and resume, so the views exist when they are filled in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_contract_number)).setText(contract);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The ServiceLocator instance is the Context from which the broadcast manager is obtained.
        LocalBroadcastManager.getInstance(ServiceLocator.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }
}
