/*
 * Runs the fingerprint login that begins at the splash screen. It declares fingerprint hardware
 * with one enrolled finger. It then writes what the fingerprint setup after a login keeps:
 * accepted usage, a key, the encrypted password, the migrated flag and the contract number.
 * Finally it reports a successful authentication and expects the session manager to log in.
 */
package com.albedor.android.mbanking.base.session.login.controller.fingerprint;

import static app.DemoSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.albedor.android.mbanking.base.controller.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.AndroidKeyStoreStandIn;
import app.core.ServiceLocator;
import app.network.request.FingerprintKeyStore;

@RunWith(RobolectricTestRunner.class)
public class FingerprintDialogTest {

    @Test
    public void atTheStartARecognizedFingerLogsInWithTheStoredPassword() throws Exception {
        // Installed before the store below creates its key.
        AndroidKeyStoreStandIn.install();
        ServiceLocator app = ServiceLocator.getInstance();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint, in addition to detected hardware.
        fingerprints.setDefaultFingerprints(1);
        // What the fingerprint setup after a login keeps: the accepted usage, the encrypted password, the contract
        FingerprintKeyStore store = app.getFingerprintKeyStore();
        store.setUsageAccepted(true);
        store.createKey();
        // Encrypts the password that the later login is expected to decrypt and use.
        store.encryptContent("12345");
        store.setMigrated(true);
        store.save();
        app.getFileStorage().save("contractNumber", "12345");

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Simulates a recognized finger once the splash screen has started.
        fingerprints.authenticationSucceeds();

        await(app.getSessionManager()::isLoggedIn);
    }
}
