/*
 * Covers how the app starts and how its platform entry points lead on. The splash screen leads to
 * the welcome screen, whose start button raises the first-start dialog. The main and payments
 * menus show the demo badge counts. After a logout, a tile tap goes through the padlock and login
 * screens back to the feature. The launcher skips straight to the main menu while a session is
 * open, and the applications and tutorial entries open their targets. firstStartDialog stores the
 * welcome activity in a field that the continue-without-demo test uses afterwards.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.DemoSession.await;
import static app.UserSteps.badge;
import static app.UserSteps.click;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.settle;
import static app.UserSteps.show;
import static app.UserSteps.tile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.albedor.android.mbanking.base.controller.PadlockActivity;
import com.albedor.android.mbanking.base.controller.SplashScreenActivity;
import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;
import com.albedor.android.mbanking.base.service.controller.MockDataUtils;
import com.albedor.android.mbanking.base.session.login.controller.LoginActivity;
import com.albedor.android.mbanking.feature.assets.overview.view.AssetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.R;
import app.core.ServiceLocator;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;

/**
 * The first-start dialog, badge counts, the login gate, a relaunch with a session, the
 * app link of the applications menu and the tutorial, from the launcher or the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StartAndPlatformTest {

    @Test
    public void theFirstStartDialogAsksAndItsStartDemoButtonRunsTheDemoLogin() throws Exception {
        Dialog dialog = firstStartDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "Would you like to try the app with sample data first?") != null);
        // Start demo logs in with the sample data, which the test checks by waiting until the
        // session manager reports a login.
        find(dialog.getWindow().getDecorView(), "Start demo").performClick();

        await(ServiceLocator.getInstance().getSessionManager()::isLoggedIn);
    }

    @Test
    public void continuingWithoutTheDemoRecordsTheFirstStartAndTheStartButtonOpensTheLogin() throws Exception {
        Dialog dialog = firstStartDialog();
        find(dialog.getWindow().getDecorView(), "Continue without demo").performClick();
        // Idles the main looper so that the dialog's dismissal and the button's other effects are
        // done before the checks.
        settle();

        assertFalse(dialog.isShowing());
        assertFalse(MockDataUtils.isFirstStartSavedInPreferences());
        assertFalse(ServiceLocator.getInstance().getSessionManager().isLoginInProgress());
        // Uses the welcome activity saved by firstStartDialog. Clicking its start button again now
        // yields the login screen's intent.
        assertEquals(LoginActivity.class.getName(), click(welcome, "Start without device security").getComponent().getClassName());
    }

    @Test
    public void theTilesAndThePaymentsMenuShowTheDemoCounts() throws Exception {
        Activity menu = mainMenu();
        // Payments: 1 to approve, 1 to sign, eBills 1 unread and 1 open.
        assertEquals("4", badge(menu, "Payments", R.id.main_menu_tile_badge));
        assertEquals("2", badge(menu, "Messages", R.id.main_menu_tile_badge));
        // A null badge means the tile shows no count at all.
        assertNull(badge(menu, "Assets", R.id.main_menu_tile_badge));

        Activity payments = tile(menu, "Payments");
        assertEquals("1", badge(payments, "Payments to approve", R.id.sub_feature_badge));
        assertEquals("1", badge(payments, "Payments to sign", R.id.sub_feature_badge));
        // eBills shows 2, the sum of 1 unread and 1 open; adding 1 to approve and 1 to sign gives
        // the tile's 4.
        assertEquals("2", badge(payments, "eBills", R.id.sub_feature_badge));
        assertNull(badge(payments, "Standing orders", R.id.sub_feature_badge));
    }

    @Test
    public void aTileTappedWithoutASessionShowsThePadlockWhoseLoginOpensTheFeature() throws Exception {
        // The terms were accepted at the first login; then the session ended with the main screen shown.
        TermsOfUseManager.getInstance().setAccepted(true);
        Activity menu = mainMenu();
        // Logs out from the main screen and waits for the session to end, so the next tile tap
        // meets the login gate.
        ServiceLocator.getInstance().getSessionManager().logout(menu);
        await(() -> !ServiceLocator.getInstance().getSessionManager().isLoggedIn());

        Activity padlock = show(open(click(menu, "Assets")), "Please log in to use this feature.");
        assertEquals(PadlockActivity.class, padlock.getClass());
        Intent loginIntent = click(padlock, "Log in");
        // Builds the login screen with the padlock's intent and sets the padlock as its caller, so
        // the login finishes by returning a result to the padlock.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        shadowOf(login).setCallingActivity(new ComponentName(padlock, PadlockActivity.class));
        ((EditText) login.findViewById(R.id.login_contract_number)).setText("12345");
        ((EditText) login.findViewById(R.id.login_password)).setText("12345");
        login.findViewById(R.id.login_button).performClick();
        // Login runs asynchronously, and the screen finishing marks its end.
        await(login::isFinishing);

        // A login called from the padlock starts no screen of its own and only sets a result.
        assertNull(shadowOf(login).getNextStartedActivity());
        shadowOf(padlock).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        // Once the result is delivered, the padlock starts the feature it guarded, here the assets
        // overview.
        Intent assets = next(padlock);
        assertEquals(AssetsActivity.class.getName(), assets.getComponent().getClassName());
        show(open(assets), "PAYMENT (Private account)");
    }

    @Test
    public void theLauncherGoesOnToTheMainScreenWhileASessionIsOpen() throws Exception {
        TermsOfUseManager.getInstance().setAccepted(true);
        mainMenu();

        // With the terms accepted and a session opened by mainMenu, a fresh splash screen forwards
        // straight to the main menu.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get();
        assertEquals(MainMenuActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void theApplicationsVisecaOneRowOpensTheAppsConfiguredLink() throws Exception {
        // The applications row yields a view intent for a link instead of one of the app's own
        // screens.
        Intent link = click(tile(mainMenu(), "Applications"), "VisecaOne");

        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link must equal the value configured under visecaOneApp.url.
        assertEquals(ServiceLocator.getInstance().getConfig().getString("visecaOneApp.url"), link.getDataString());
    }

    @Test
    public void theWelcomeScreenListsTheTutorialWhichOpensWithoutASession() throws Exception {
        // The tutorial is reached from the welcome screen without any login.
        Activity welcome = open(next(Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get()));

        show(open(click(welcome, "Tutorial")), welcome.getString(R.string.tutorial_message));
    }

    /**
     * Set by firstStartDialog and read later in the same test. JUnit 4 builds a new instance for
     * each test, so it never carries over between tests.
     */
    private Activity welcome;

    /** The launcher, then the welcome screen's start button on the first start. */
    private Dialog firstStartDialog() throws Exception {
        // The splash screen forwards to the welcome screen, which is then opened from that intent.
        welcome = open(next(Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get()));
        find(welcome.getWindow().getDecorView(), "Start without device security").performClick();
        // Takes the last dialog Robolectric recorded, expected to be the one the start button
        // raised.
        return ShadowDialog.getLatestDialog();
    }

    private static Intent launcherIntent() {
        // Builds the same launch intent that the launcher would use for this package.
        return ServiceLocator.getInstance().getPackageManager().getLaunchIntentForPackage(ServiceLocator.getInstance().getPackageName());
    }
}
