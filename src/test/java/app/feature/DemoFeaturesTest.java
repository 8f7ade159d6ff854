/*
 * Checks through Robolectric that the demo's tiles on the main screen lead to screens filled with
 * the demo backend's data, covering assets with account and depot bookings, the messages overview
 * and inbox, e-Documents, news and applications. Every test starts from its own main menu opened
 * before it.
 */
package app.feature;

import static org.junit.Assert.assertEquals;

import static app.UserSteps.click;
import static app.UserSteps.mainMenu;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tile;

import android.app.Activity;

import com.albedor.android.mbanking.base.controller.PdfViewerShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Assets, messages, documents, news and applications, opened by their tiles on the main screen
 * after the demo login, show the demo backend's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DemoFeaturesTest {

    private Activity menu;

    /**
     * Runs before each test, so every test starts from a newly opened main menu.
     */
    @Before
    public void login() {
        menu = mainMenu();
    }

    @Test
    public void assetsShowTheAccountsBookingsAndTheDepotPositionsWithTheirBookings() throws Exception {
        Activity assets = show(tile(menu, "Assets"), "PAYMENT (Private account)");
        show(open(click(assets, "PAYMENT (Private account)")), "Coop Zurich");
        Activity depot = show(open(click(assets, "Securities depot")), "Nestle SA");
        // A depot position lists its bookings as quantity times price.
        show(open(click(depot, "Nestle SA")), "60 x CHF 88.00");
    }

    @Test
    public void messagesOpenTheChatOverviewWhoseInboxAndMailboxListTheMails() throws Exception {
        // The Messages tile starts the chat overview rather than showing the mails itself.
        Activity chats = show(open(next(tile(menu, "Messages"))), "Inbox");
        show(open(click(chats, "Inbox")), "Your new debit card");
    }

    @Test
    public void aTappedDocumentOpensInThePdfViewer() throws Exception {
        Activity documents = show(tile(menu, "e-Documents"), "Interest advice");
        // Only the started intent's target is checked; the PDF viewer is not opened.
        assertEquals(PdfViewerShareActivity.class.getName(), click(documents, "Interest advice").getComponent().getClassName());
    }

    @Test
    public void newsAndApplicationsListTheirEntries() throws Exception {
        show(tile(menu, "News"), "Mortgage rates lowered");
        show(tile(menu, "Applications"), "VisecaOne");
    }
}
