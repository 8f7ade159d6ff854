/*
 * Static helpers for demo mode: a first-start flag kept in preferences, a login with the fixed
 * demo contract, and the decision whether to log in as demo. enableOneShotDemoLogin sets a static
 * flag that the next shouldPerformDemoLogin call reads and clears, so such a request counts for
 * one check only. The configured demo-login request is evaluated on every call.
 */
package com.albedor.android.mbanking.base.service.controller;

import android.app.Activity;
import android.content.Context;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;
import com.albedor.android.mbanking.base.session.login.controller.LoginManager;

import lib.common.storage.prefs.PreferencesStore;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.config.FeatureConfig;
import lib.mobile.android.banking.features.demo.DemoLoginChecker;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Utility class with access to application configuration.
 */
public final class MockDataUtils {

    public static final String DEMO_CONTRACT_NUMBER = "12345";

    public static final String DEMO_PASSWORD = "12345";

    /**
     * Preference key that isFirstStartSavedInPreferences reads with a default of true, so the
     * value stays true until saveFirstStartInPreferences writes false.
     */
    public static final String PREF_APP_FIRST_START = "PREF_APP_FIRST_START";

    private static boolean oneShotDemoLogin = false;

    private MockDataUtils() {
        // Nothing to do.
    }

    /**
     * Accepts only three dot-separated digit groups: "1.2.3" and "10.0.25" match, while "1.2" and
     * "1.2.3-rc1" do not, because matches() tests the whole string.
     */
    private static boolean appVersionMatchesProductionFormat(String version) {

        String pattern = "^[0-9]+\\.[0-9]+\\.[0-9]+$";
        return version.matches(pattern);
    }

    public static void enableOneShotDemoLogin() {
        oneShotDemoLogin = true;
    }

    public static boolean isFirstStartSavedInPreferences() {
        PreferencesStore prefs = new PreferencesStore();
        return prefs.getBoolean(PREF_APP_FIRST_START, true);
    }

    /**
     * Looks up the activation stored for the demo contract and logs in with it. Key store,
     * certificate and storage failures are logged and swallowed, so the caller gets no sign that
     * the login did not start.
     */
    public static void performDemoLogin(Activity activity, LoginManager loginManager) {
        try {
            loginManager.login(loginManager.getActivated(DEMO_CONTRACT_NUMBER, activity), DEMO_CONTRACT_NUMBER, DEMO_PASSWORD, activity);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | ObjectStorageException | IOException e) {
            Logger.logException(activity, new RuntimeException(e), "");
        }
    }

    public static void saveFirstStartInPreferences() {
        PreferencesStore prefs = new PreferencesStore();
        prefs.putBoolean(PREF_APP_FIRST_START, false);
    }

    public static boolean shouldEnableMockData() {
        return FeatureConfig.isDemoModeEnabled();
    }

    public static boolean shouldPerformDemoLogin(Context context) {
        DemoLoginChecker demoLoginChecker = new DemoLoginChecker(ServiceLocator.getInstance().getConfig());
        boolean shouldDemoLoginBeRequested = demoLoginChecker.isDemoLoginRequested(context);
        // Both inputs are read before the flag is cleared, so a pending one-shot request is used
        // up even when the checker alone already asks for a demo login.
        boolean isOneShotDemoLogin = oneShotDemoLogin;
        oneShotDemoLogin = false;
        return shouldDemoLoginBeRequested || isOneShotDemoLogin;
    }
}
