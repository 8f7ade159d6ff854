/*
 * Opens feature screens by name through the navigator from a freshly built main menu, then starts
 * each resulting intent as a Robolectric activity. Each test waits until an expected text from the
 * demo backend is visible before checking other texts. Every test runs after a demo login. Screens
 * started by clicks are taken from the shadow's next started intent and built the same way. Picker
 * results are handed back with receiveResult.
 */
package app.feature.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;
import com.albedor.android.mbanking.feature.cards.card_switcher.CardSwitcherView;
import com.albedor.android.mbanking.feature.push_notifications.overview.ui.NotificationTopicsFragment;
import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard;
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsActivity;
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.DemoSession;
import app.R;
import app.StartCommand;
import app.core.ServiceLocator;

/**
 * The cards, services, trading and notification screens, opened from the main menu of a demo
 * session, show the demo backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsServicesTradingScreensTest {

    @Before
    public void login() {
        // Every test needs the demo session, so the login runs before each one.
        DemoSession.login();
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen's views exist when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity open(String feature) throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Only the intent the navigator starts is used; the menu itself is never looked at.
        ServiceLocator.getInstance().getNavigator().openFeatureByName(menu, feature);
        return start(shadowOf(menu).getNextStartedActivity());
    }

    private static List<String> texts(Activity activity, String expected) {
        // Idles the main looper on each poll so that posted work and responses reach the views
        // before the visible texts are read.
        DemoSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return StartCommand.visibleTexts(activity).stream().anyMatch(t -> t.contains(expected));
        });
        // Reads the texts again after the expected one has appeared, so the list includes
        // everything shown at that point.
        return StartCommand.visibleTexts(activity);
    }

    @Test
    public void creditCardShowsItsLimitsAndOpensReplacementAndPinOrder() throws Exception {
        Activity cards = open("cards");
        texts(cards, "Maestro");
        ((CardSwitcherView) cards.findViewById(R.id.card_switcher)).pager.setCurrentItem(1, false);
        assertTrue(texts(cards, "Visa Gold").contains("CHF 7250.00"));

        RecyclerView actions = cards.findViewById(R.id.feature_list);
        // Actions are picked by position: the third row opens a screen showing an address, and the
        // fourth opens one with a loading overlay.
        actions.getChildAt(2).performClick();
        texts(start(shadowOf(cards).getNextStartedActivity()), "Bahnhofstrasse 1");
        actions.getChildAt(3).performClick();
        assertTrue(start(shadowOf(cards).getNextStartedActivity()).findViewById(R.id.loading_overlay) != null);
    }

    @Test
    public void servicesAndTradingMenusListTheirEntries() throws Exception {
        assertTrue(texts(open("services"), "Bank connection").contains("Emergency numbers"));
        assertTrue(texts(open("trading"), "Active orders").contains("Currency calculator"));
    }

    @Test
    public void activeOrdersListTheOpenOrders() throws Exception {
        assertTrue(texts(open("activeOrders"), "UBSG (UBS Group AG)").contains("Partially executed"));
    }

    @Test
    public void notificationSettingsReadTheChannelsAndATopicsSwitch() throws Exception {
        texts(open("notificationsSettings"), "E-mail");
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), TopicsActivity.class).putExtra("type", TopicsType.MESSAGES);
        texts(start(topic), "New secure message");
    }

    @Test
    public void debitCardOffersBlockingAndGeoBlocking() throws Exception {
        Activity cards = open("cards");
        texts(cards, "Maestro");
        RecyclerView actions = cards.findViewById(R.id.feature_list);
        for (String action : new String[] {"Block or unblock card", "Geo-blocking"}) {
            ArrayList<View> found = new ArrayList<>();
            // Finds the action by its label text instead of by position, then clicks the list item
            // that contains it.
            actions.findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
            actions.findContainingItemView(found.get(0)).performClick();
            texts(start(shadowOf(cards).getNextStartedActivity()), "5232 XXXX XXXX 1234");
        }
    }

    @Test
    public void bankConnectionShowsTheBanksNumbers() throws Exception {
        assertTrue(texts(open("bankConnection"), "DEMOCHZZXXX").contains("ABC123.00000.SP.756"));
    }

    @Test
    public void scannedPairingCodePairsAndASlipIsSubmitted() throws Exception {
        // The pairing scanner needs camera permission, so it is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DalvoDorWizard wizard = (DalvoDorWizard) open("dalvoDor");
        // Feeds a scan result straight to the scanner controller instead of going through the
        // camera.
        wizard.getScannerController().handleScanResult("web-session-42");
        DemoSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return wizard.getCurrentPage() == wizard.slipPage;
        });
        // Submits a slip code line from the slip page with the service from the locator. Success
        // is expected to show as a dialog.
        wizard.slipPage.sendSlipPayment(ServiceLocator.getInstance().getRequests().getDalvoDorService(), "0100000012345>", false, false, null);
        DemoSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        // The dialog's standard message view holds the text that is compared with the success
        // string.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(wizard.getString(R.string.slip_payment_successful), message.getText().toString());
    }

    @Test
    public void pickedAccountOpensItsAssetTopics() throws Exception {
        FragmentActivity settings = (FragmentActivity) open("notificationsSettings");
        texts(settings, "max.muster@example.com");
        ((ViewPager2) settings.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Idles so that the topics page's fragment is attached. ViewPager2's fragment adapter tags
        // page fragments as f plus the item id, which for index 1 is f1.
        shadowOf(Looper.getMainLooper()).idle();
        ((NotificationTopicsFragment) settings.getSupportFragmentManager().findFragmentByTag("f1")).onTopicSelected("assets");
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity picker = start(pick);
        texts(picker, "Private account");
        ((android.widget.ListView) picker.findViewById(R.id.accounts_list)).performItemClick(null, 0, 0);
        // Sends RESULT_OK explicitly, together with the picker's result intent that names the
        // account.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        texts(start(shadowOf(settings).getNextStartedActivity()), "Balance below");
    }
}
