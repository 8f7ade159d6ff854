/*
 * Checks through Robolectric that badge numbers on the main menu tiles and on feature rows follow
 * the session's counts when a menu comes back, that the e-Documents tile counts unread documents,
 * and that the first login with fingerprint enrolment shows the terms of use once. Screens are
 * opened from the intents they start and returned to with back. The login test drives the welcome
 * screen's lifecycle by hand through an ActivityController so that its result delivery and resume
 * can be placed exactly. The fingerprint reader and lock screen are configured before the app is
 * launched.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.DemoSession.await;
import static app.UserSteps.back;
import static app.UserSteps.badge;
import static app.UserSteps.click;
import static app.UserSteps.dialog;
import static app.UserSteps.mainMenu;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.settle;
import static app.UserSteps.show;
import static app.UserSteps.tap;
import static app.UserSteps.tile;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import com.albedor.android.mbanking.base.controller.SplashScreenActivity;
import com.albedor.android.mbanking.base.controller.TermsOfUseActivity;
import com.albedor.android.mbanking.feature.activation.ActivationWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.AndroidKeyStoreStandIn;
import app.R;
import app.core.ServiceLocator;

/**
 * Badges that follow the counts when a menu comes back, the e-Documents count, and the
 * terms of use shown once after the first login with fingerprint enrolment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BadgesAndTermsTest {

    /**
     * Badge view on a main menu tile.
     */
    private static final int TILE = R.id.main_menu_tile_badge;
    /**
     * Badge view on a row inside a feature's menu.
     */
    private static final int ROW = R.id.sub_feature_badge;

    @Test
    public void theBadgesShowTheCurrentCountsWhenTheMenusComeBack() throws Exception {
        Activity menu = mainMenu();
        show(tile(menu, "News"), "Mortgage rates lowered");
        // Two unread news give a badge of 2 once the menu comes back.
        assertEquals("2", badge(back(menu), "News", TILE));

        Activity payments = tile(menu, "Payments");
        // Opens the pending payment of CHF 250.00 from the list of payments to sign, which starts
        // the signing wizard.
        Activity wizard = open(click(show(open(click(payments, "Payments to sign")), "CHF 250.00"), "CHF 250.00"));
        click(wizard, "Cancel");
        // The first dialog asks to confirm the cancellation; the second, waited for by its
        // message, reports success.
        dialog("Cancel").performClick();
        dialog(wizard.getString(R.string.cancel_succeeded));
        // A null badge means the row shows no number at all, here once the last payment to sign
        // was cancelled.
        assertNull(badge(back(payments), "Payments to sign", ROW));
        assertEquals("3", badge(back(menu), "Payments", TILE));

        Activity mailbox = tile(menu, "Mailbox");
        Activity inbox = show(open(click(mailbox, "Inbox")), "Your new debit card");
        click(inbox, "Your new debit card");
        // The inbox row's count is updated after the mail is opened, so the check is repeated
        // until the badge reads 1.
        await(() -> "1".equals(badge(back(mailbox), "Inbox", ROW)));
        assertEquals("1", badge(back(menu), "Mailbox", TILE));
    }

    @Test
    public void theEDocumentsTileCountsTheUnreadDocumentsUntilOneIsRead() throws Exception {
        Activity menu = mainMenu();
        // One unread document before any is opened.
        assertEquals("1", badge(menu, "e-Documents", TILE));
        click(show(tile(menu, "e-Documents"), "Account statement June"), "Account statement June");
        // After the only unread document is read, the tile shows no badge.
        assertNull(badge(back(menu), "e-Documents", TILE));
    }

    @Test
    public void theFirstLoginWithFingerprintShowsTheTermsOnceAndDeclineLeavesThem() throws Exception {
        // Must run before the splash screen is built, so the app sees the reader and secured lock
        // screen from its start.
        ShadowFingerprintManager finger = fingerprintReader();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                ServiceLocator.getInstance().getPackageManager().getLaunchIntentForPackage(ServiceLocator.getInstance().getPackageName())).setup().get();
        ActivityController<ActivationWelcomeActivity> welcome = Robolectric.buildActivity(ActivationWelcomeActivity.class, next(splash)).setup();
        // The first tap raises the demo question; declining it lets the second tap on the same
        // button start the login.
        tap(welcome.get(), "Start without device security");
        dialog("Continue without demo").performClick();
        settle();
        Intent loginIntent = click(welcome.get(), "Start without device security");
        // Pauses the welcome screen while the login is in front, as a real screen change would.
        welcome.pause();
        Activity login = open(loginIntent);
        ((EditText) login.findViewById(R.id.login_contract_number)).setText("12345");
        ((EditText) login.findViewById(R.id.login_password)).setText("12345");
        login.findViewById(R.id.login_button).performClick();
        // Confirming the first question leads to the offer to enrol the fingerprint.
        dialog("Yes").performClick();
        dialog("Use fingerprint").performClick();
        // The fingerprint prompt must be up before the shadow reports a successful scan.
        dialog(login.getString(R.string.fingerprint_authenticate_message));
        finger.authenticationSucceeds();
        await(login::isFinishing);

        // The login's result code goes back to the welcome screen without a result intent.
        shadowOf(welcome.get()).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        welcome.resume();
        Intent terms = shadowOf(welcome.get()).getNextStartedActivity();
        // On resuming after the first login, the welcome screen starts the terms of use.
        assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());
        // No second screen is started, so the terms are asked for only once.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());

        welcome.pause();
        Activity termsScreen = open(terms);
        tap(termsScreen, "Decline");
        // Declining closes the terms screen.
        assertTrue(termsScreen.isFinishing());
        welcome.resume();
        // After declining, the welcome screen starts nothing and the session is not logged in.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        assertFalse(ServiceLocator.getInstance().getSessionManager().isLoggedIn());
    }

    /** The device has a fingerprint reader with one finger enrolled and a secured lock screen. */
    private static ShadowFingerprintManager fingerprintReader() {
        // Runs before the reader is configured, so it is in place before any key is created.
        AndroidKeyStoreStandIn.install();
        ServiceLocator app = ServiceLocator.getInstance();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled finger, so the app can offer fingerprint login.
        fingerprints.setDefaultFingerprints(1);
        return fingerprints;
    }
}
