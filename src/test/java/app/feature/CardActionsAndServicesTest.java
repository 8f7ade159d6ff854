/*
 * Drives the cards and services features of the demo app through Robolectric from the main menu's
 * tiles. A cards screen shows the first or second card, and each action row is opened by clicking
 * it in the feature list and opening the intent it starts. Action screens that finish are checked
 * for RESULT_OK, and their result is then delivered by hand to the cards or geo-blocking screen,
 * which is resumed. A reload is detected by waiting for the list's adapter to be replaced. The
 * services tests check the website prompt, the consultant list and the branch search.
 */
package app.feature;

import static app.UserSteps.click;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tap;
import static app.UserSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.albedor.android.mbanking.feature.cards.card_switcher.CardSwitcherView;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel;
import com.albedor.android.mbanking.feature.cards.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.R;
import app.UserSteps;
import app.config.BackendResponseUtils;
import app.core.ServiceLocator;

/**
 * The card actions and the services entries, reached from the main menu's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActionsAndServicesTest {

    /** The cards screen with the first (Maestro) or second (Visa) card shown. */
    private static Activity cards(int card) throws Exception {
        // Index 0 stays on the Maestro card, which the switcher shows first.
        Activity cards = show(tile(mainMenu(), "Cards"), "Maestro");
        if (card == 1) {
            ((CardSwitcherView) cards.findViewById(R.id.card_switcher)).pager.setCurrentItem(1, false);
            // Waits for the Visa card so its rows are the ones tapped.
            show(cards, "Visa Gold");
        }
        return cards;
    }

    /** Taps the card's action row with that title and returns the screen it opens. */
    private static Activity row(Activity cards, String title) throws Exception {
        return open(rowIntent(cards, title));
    }

    private static Intent rowIntent(Activity cards, String title) throws Exception {
        show(cards, title);
        // Searches only inside the action list, so a same text elsewhere on screen is not clicked.
        find(cards.findViewById(R.id.feature_list), title).performClick();
        // Returns the intent the click started, which open turns into the action screen.
        return UserSteps.next(cards);
    }

    private static void assertFinishedWith(Activity activity, int resultCode) throws InterruptedException {
        // Settles up to 200 times until the screen finishes, then checks that it did and which
        // result code it set.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            UserSteps.settle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
    }

    /** Delivers a screen's result to the screen that started it, which then comes back. */
    private static void returnTo(Activity caller, Intent started, Activity screen) {
        // The result is matched to the started intent, so that intent must be the one the caller
        // started.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Resumes the caller afterwards, as a real return from the started screen would.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
    }

    @Test
    public void contactlessSwitchesOnAndOffForBothCardsAndTheLimitIsSaved() throws Exception {
        // Both cards are switched off and back on, each time in a new cards screen.
        for (int card = 0; card < 2; card++) {
            Activity contactless = row(cards(card), "Contactless payments");
            tap(contactless, "Off");
            show(contactless, "Contactless payments are switched off.");
            tap(contactless, "On");
            show(contactless, "Contactless payments are switched on.");
        }
        // A whole-number limit and one with a decimal part are each saved through a new cards
        // screen.
        for (String limit : new String[] {"800", "1250.50"}) {
            Activity cards = cards(0);
            Intent started = rowIntent(cards, "Monthly limit");
            Activity screen = open(started);
            ((EditText) screen.findViewById(R.id.et_amount)).setText(limit);
            tap(screen, "Save limit");
            assertFinishedWith(screen, Activity.RESULT_OK);
            // The message about the changed limit appears on the cards screen only after the
            // result is delivered there.
            returnTo(cards, started, screen);
            show(cards, "The card limit was changed.");
        }
        Activity screen = row(cards(0), "Monthly limit");
        ((EditText) screen.findViewById(R.id.et_amount)).setText("");
        tap(screen, "Save limit");
        show(screen, "Enter an amount up to the permitted maximum.");
    }

    @Test
    public void replacementCardIsOrderedForAReasonOfBothCards() throws Exception {
        // The reason index follows the card: stolen for the first card, lost for the second.
        String[] reasons = {"Card stolen", "Card lost"};
        for (int card = 0; card < 2; card++) {
            Activity screen = row(cards(card), "Replacement card");
            tap(screen, reasons[card]);
            tap(screen, "Order replacement card");
            assertFinishedWith(screen, Activity.RESULT_OK);
        }
    }

    @Test
    public void pinLetterIsOrderedAfterTheConfirmation() throws Exception {
        Activity screen = row(cards(1), "Order PIN");
        show(screen, "Visa Gold 4111 XXXX XXXX 5678");
        // The screen stays open until the PIN letter is confirmed.
        assertTrue(!screen.isFinishing());
        tap(screen, "Order PIN letter");
        assertFinishedWith(screen, Activity.RESULT_OK);
    }

    @Test
    public void debitCardIsBlockedAfterTheFeeAndUnblockedForAReason() throws Exception {
        Activity cards = cards(0);
        Intent started = rowIntent(cards, "Block or unblock card");
        Activity screen = open(started);
        tap(screen, "Card stolen");
        tap(screen, "Block card");
        // Blocking shows its fee first; only confirming it finishes the screen.
        show(screen, "Blocking the card costs CHF 20.00.");
        tap(screen, "Confirm blocking");
        assertFinishedWith(screen, Activity.RESULT_OK);
        // Waits for the card rows to reload before the status message is checked.
        reloaded(cards, started, screen);
        show(cards, "The card status was changed.");

        started = rowIntent(cards, "Block or unblock card");
        screen = open(started);
        tap(screen, "Card found");
        tap(screen, "Unblock card");
        assertFinishedWith(screen, Activity.RESULT_OK);
        reloaded(cards, started, screen);
        // The row's screen offers blocking again, so the card is unblocked.
        show(row(cards, "Block or unblock card"), "Block card");
    }

    /** Returns the screen's result to the cards screen and waits until its card rows are loaded again. */
    private static void reloaded(Activity cards, Intent started, Activity screen) {
        // The action list's adapter before the result, kept to notice a reload.
        RecyclerView rows = cards.findViewById(R.id.feature_list);
        Object before = rows.getAdapter();
        returnTo(cards, started, screen);
        // The cards screen sets a new adapter when it reloads, so a different adapter object marks
        // the reload.
        app.DemoSession.await(() -> rows.getAdapter() != before);
    }

    @Test
    public void geoBlockingListsTheRegionsAndARegionsResultRefreshesThem() throws Exception {
        Activity geo = show(row(cards(0), "Geo-blocking"), "Europe");
        show(geo, "Allowed temporarily");
        Intent started = click(geo, "Europe");
        // The region intent carries the tapped region and the first card, whose id is "1".
        assertEquals("Europe", ((CardsGeoBlockingRegionDataModel) started.getSerializableExtra("selected_geoblocking_region")).getRegionTitle());
        assertEquals("1", ((Card) started.getSerializableExtra("selected_card")).getCardId());
        Activity region = open(started);
        tap(region, "Allowed");
        tap(region, "Save");
        assertFinishedWith(region, Activity.RESULT_OK);

        ListView list = geo.findViewById(R.id.regions_list);
        Object before = list.getAdapter();
        returnTo(geo, started, region);
        // Settles up to 200 times until the regions list has a new adapter, which marks the
        // refresh after the result.
        for (int i = 0; i < 200 && list.getAdapter() == before; i++) {
            UserSteps.settle();
        }
        assertNotSame(before, list.getAdapter());
        show(geo, "The geo-blocking settings were saved.");
    }

    @Test
    public void cardEditingUnavailableShowsItsMessageWithAnOkButton() throws Exception {
        Activity cards = cards(0);
        // Editing is switched off in the general permissions before the feature is opened.
        BackendResponseUtils.getGeneralPermissions().setTransactionAllowed(false);
        // Opens the card blocking feature by name through the navigator, which shows the
        // unavailable message instead.
        ServiceLocator.getInstance().getNavigator().openFeatureByName((androidx.appcompat.app.AppCompatActivity) cards, "cardBlocking");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cards.getString(R.string.card_editing_unavailable_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void ourWebsiteAsksWithOkAndCancel() throws Exception {
        Activity services = tile(mainMenu(), "Services");
        tap(services, "Our website");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // OK leads on to the website in a browser, started as an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserSteps.settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(services).getNextStartedActivity().getAction());
    }

    @Test
    public void bankingConsultantIsListedAndShowsTheConsultants() throws Exception {
        Activity services = show(tile(mainMenu(), "Services"), "My consultant");
        Activity consultant = show(open(click(services, "My consultant")), "Ms Anna Muster Private banking consultant");
        show(consultant, "Peter Beispiel Investment specialist");
        show(consultant, "Call");
        show(consultant, "Write a message");
    }

    @Test
    public void locationsListIsSearchedAndARowOpensItsDetails() throws Exception {
        Activity services = show(tile(mainMenu(), "Services"), "Branches and ATMs");
        Activity locations = open(click(services, "Branches and ATMs"));
        // Switches the locations screen to its list before the rows are checked.
        locations.findViewById(R.id.locationListButton).performClick();
        show(locations, "Demo Bank Zurich Main Branch");
        show(locations, "Demo Bank ATM Bern Station");
        ((EditText) locations.findViewById(R.id.location_search_keywords)).setText("Zurich");
        show(locations, "Demo Bank Zurich Main Branch");
        assertNull(find(locations.getWindow().getDecorView(), "Demo Bank ATM Bern Station"));
        Activity details = show(open(click(locations, "Demo Bank Zurich Main Branch")), "+41 44 000 00 00");
        // The address is checked among all visible texts, since street and town share one text on
        // two lines.
        assertTrue(app.StartCommand.visibleTexts(details).stream().anyMatch(text -> text.contains("Bahnhofstrasse 1\n8001 Zurich")));
        show(details, "Opening hours");
    }
}
