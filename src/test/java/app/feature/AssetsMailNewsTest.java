/*
 * Drives the demo app through Robolectric to check the securities depot screens, the news list
 * with its unread markers and badge counter, and the result messages of sent and deleted mail.
 * Each test starts from its own main menu. The shared UserSteps helpers pass screens and the
 * intents they start from one step to the next. A screen's result is handed back to the screen
 * that started it by hand with receiveResult. Local helpers tap and let the app settle, wait for a
 * text to vanish, read a view's text and count matching visible labels.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static app.UserSteps.click;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.settle;
import static app.UserSteps.show;
import static app.UserSteps.tile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albedor.android.mbanking.base.feature.model.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.DemoSession;
import app.R;
import app.UserSteps;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;

/**
 * The depot's header, switches, details and valor page, the news dates and unread
 * state, and the result messages of the mail screens, each reached from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AssetsMailNewsTest {

    /**
     * Main menu opened before each test; every feature under test is reached by tapping one of its
     * tiles.
     */
    private Activity menu;

    @Before
    public void login() {
        // Runs before every test, so no test depends on screens another test opened.
        menu = mainMenu();
    }

    @Test
    public void theDepotHeaderShowsTheDepotsNameAmountAndPerformance() throws Exception {
        // The amount is waited for first, so the toolbar texts are read only after the depot data
        // has arrived.
        Activity depot = show(depot(), "CHF 13815.00");
        assertEquals("Securities depot", text(depot, R.id.toolbar_title));
        // The view with the warning subtitle id carries the depot's performance figure.
        assertEquals("2.35 %", text(depot, R.id.toolbar_sub_title_warning));
    }

    @Test
    public void theDepotSwitchesAddAndRemoveTheZeroPositionsAndYearToDateFigures() throws Exception {
        Activity depot = depot();
        // Each switch is tapped twice, once to add its rows and once to take them away again; gone
        // then waits until the row has really left the screen.
        tap(depot, "Show positions without stock");
        show(depot, "UBS Group AG");
        tap(depot, "Show positions without stock");
        gone(depot, "UBS Group AG");
        tap(depot, "Show year-to-date performance");
        show(depot, "2.10 %");
        tap(depot, "Show year-to-date performance");
        gone(depot, "2.10 %");
        // With year-to-date switched off again, the other performance figure, 8.41 %, is still on
        // screen.
        show(depot, "8.41 %");
    }

    @Test
    public void theDepotDetailsLabelTheirValues() throws Exception {
        Activity depot = depot();
        tap(depot, "Details");
        // These labels appear only after the Details entry has been tapped.
        for (String label : new String[] {"Description", "Permissions", "Depot", "Holder", "Performance"}) {
            show(depot, label);
        }
    }

    @Test
    public void aPositionsValorLinkOpensTheValorPage() throws Exception {
        // The position screen is used only once its link text shows, so the click finds it.
        Activity position = show(open(click(depot(), "Nestle SA")), "More about this security");
        WebView page = open(click(position, "More about this security")).findViewById(R.id.mWebView);
        // The shadow records the address the WebView was asked to load, and here it ends in the
        // valor number of the tapped position.
        assertEquals("https://127.0.0.1:8080/mobilebanking/valor/3886335", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theNewsShowTheirFormattedDates() throws Exception {
        Activity news = show(tile(menu, "News"), "Mortgage rates lowered");
        // Dates appear as day.month.year with two-digit day and month.
        show(news, "16.12.2026");
        show(news, "07.12.2026");
    }

    @Test
    public void unreadNewsAreMarkedAndCountedUntilOpened() throws Exception {
        Activity news = show(tile(menu, "News"), "Mortgage rates lowered");
        // count walks the whole view tree from the decor view, so both visible New markers are
        // found, whichever list row holds them.
        assertEquals(2, count(news.getWindow().getDecorView(), "New"));
        // The news badge number comes from the session counters kept under the news feature's name
        // and matches the two markers on screen.
        assertEquals(2, SessionCounters.getCounters().get(Feature.news.name()).calculateBadgeNumber());
        click(news, "Mortgage rates lowered");
        // Lets the app record the read state before the markers and badge are counted again.
        settle();
        assertEquals(1, count(news.getWindow().getDecorView(), "New"));
        assertEquals(1, SessionCounters.getCounters().get(Feature.news.name()).calculateBadgeNumber());
        // Reopening News from the menu still shows one marker, so the read state outlives the
        // screen it was set on.
        Activity again = show(tile(menu, "News"), "Mortgage rates lowered");
        assertEquals(1, count(again.getWindow().getDecorView(), "New"));
    }

    @Test
    public void aSentReplyAndADeletedMailShowTheirResult() throws Exception {
        // The Messages tile starts the chat overview, whose intent next returns and open turns
        // into a screen.
        Activity chats = show(open(next(tile(menu, "Messages"))), "Inbox");
        Activity inbox = show(open(click(chats, "Inbox")), "Your new debit card");
        // The intent is kept so the mail screen's result can later be delivered against it.
        Intent opened = click(inbox, "Your new debit card");
        Activity mail = show(open(opened), "Reply");
        Intent reply = click(mail, "Reply");
        // The reply intent was started by the mail screen, so the reply's result goes back to that
        // screen.
        send(mail, reply);
        show(mail, "The mail was sent.");
        // Delete asks first; pressing the dialog's positive button confirms the deletion.
        tap(mail, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result code and intent are read only after the mail screen is finishing, so they are
        // final.
        DemoSession.await(mail::isFinishing);
        shadowOf(inbox).receiveResult(opened, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
        // The inbox shows the deletion message only after it has received the mail screen's
        // result.
        show(inbox, "The mail was deleted.");
    }

    @Test
    public void aNewMailFromTheMailboxShowsItsResult() throws Exception {
        Activity mailbox = show(tile(menu, "Mailbox"), "New mail");
        send(mailbox, click(mailbox, "New mail"));
        show(mailbox, "The mail was sent.");
    }

    /** Assets → "Securities depot", once its positions show. */
    private Activity depot() throws Exception {
        Activity assets = show(tile(menu, "Assets"), "Securities depot");
        return show(open(click(assets, "Securities depot")), "Nestle SA");
    }

    /** Sends the mail screen that the screen started and hands its result back. */
    private static void send(Activity screen, Intent compose) throws Exception {
        Activity mail = open(compose);
        // compose must be the intent that screen started, or the result below is matched to the
        // wrong request.
        tap(mail, "Send");
        // Sending finishes the compose screen; waiting for that makes its result code and intent
        // available.
        DemoSession.await(mail::isFinishing);
        shadowOf(screen).receiveResult(compose, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
    }

    /** Taps the view showing the text (or its clickable parent) and lets the app work. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        // Ten rounds of settling follow each tap so the work it starts can reach the screen.
        UserSteps.tap(activity, text);
        for (int i = 0; i < 10; i++) {
            settle();
        }
    }

    private static void gone(Activity activity, String text) throws InterruptedException {
        // Settles up to 200 times and stops early as soon as the text is no longer found.
        for (int i = 0; i < 200 && find(activity.getWindow().getDecorView(), text) != null; i++) {
            settle();
        }
        // The text itself is the failure message, naming the view that stayed.
        assertEquals(text, null, find(activity.getWindow().getDecorView(), text));
    }

    private static String text(Activity activity, int id) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(View view, String text) {
        // A view counts once only if it is a shown TextView whose whole text equals the given
        // text; a hidden "New" or a "New!" counts 0.
        int found = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        // Non-group views skip the loop; for groups each child's count is added, so two matching
        // rows under one list give 2.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
