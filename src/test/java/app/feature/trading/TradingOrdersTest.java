/*
 * Walks stock order flows through the UI. One path searches a security and buys it through the
 * order wizard. Others buy and sell from a depot position and read and cancel active orders. Two
 * more open a security's details while the document check answer fails or never arrives. The
 * wizard helpers enter a quantity, tap Check order until Place order appears, and check the
 * summary; they then switch on the document acceptance and place the order. closeDialog confirms
 * each dialog with its positive button.
 */
package app.feature.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.UserSteps.click;
import static app.UserSteps.dialog;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.settle;
import static app.UserSteps.show;
import static app.UserSteps.tile;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.feature.trading.pending.controller.ActiveOrdersActivity;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

import app.R;
import app.UserSteps;
import app.StartCommand;
import app.core.ServiceLocator;
import app.network.request.BankRequestService;

/**
 * Stock orders as a user places and cancels them: the buy wizard from a security's details, buy
 * and sell from a depot position, and an active order's details and cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class TradingOrdersTest {

    @Test
    public void buyFromASecuritysDetailsPlacesTheOrderAndShowsTheBanksMessage() throws Exception {
        Activity search = open(click(show(tile(mainMenu(), "Trading"), "Security search"), "Security search"));
        EditText query = search.findViewById(R.id.search_field);
        query.setText("Nestle");
        // Triggers the search the way the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity details = open(click(show(search, "Nestle SA"), "Nestle SA"));
        Activity wizard = open(click(show(details, "Buy"), "Buy"));
        // Both an empty quantity and zero are refused with the same dialog before a valid quantity
        // is entered.
        for (String quantity : new String[] {"", "0"}) {
            enter(wizard, quantity);
            closeDialog("Please enter a quantity.");
        }
        confirm(wizard, "10", "NESN (Nestle SA)", "Buy");
        tap(wizard, "Place order");
        // Placing the order before the key information document is accepted is refused; place then
        // switches the acceptance on.
        closeDialog("Please confirm that you have read the key information document before you place the order.");
        place(wizard);
        show(wizard, "Your order has been placed.");
    }

    @Test
    public void aSecuritysDetailsShowWhenTheBankFailsTheDocumentCheck() throws Exception {
        showDetailsWhenDocumentCheck(true);
    }

    @Test
    public void aSecuritysDetailsShowWhenTheBankDoesNotAnswerTheDocumentCheck() throws Exception {
        showDetailsWhenDocumentCheck(false);
    }

    @Test
    public void aDepotPositionIsBoughtAndSold() throws Exception {
        Activity depot = open(click(show(tile(mainMenu(), "Assets"), "Securities depot"), "Securities depot"));
        Activity position = open(click(show(depot, "Novartis AG"), "Novartis AG"));
        for (String direction : new String[] {"Buy", "Sell"}) {
            Activity wizard = open(click(show(position, direction), direction));
            // Buys 3 and sells 7 of the same position, each through its own wizard.
            confirm(wizard, direction.equals("Buy") ? "3" : "7", "NOVN (Novartis AG)", direction);
            place(wizard);
        }
    }

    @Test
    public void aPartiallyExecutedSellShowsWhatRemains() throws Exception {
        ActiveOrdersActivity orders = (ActiveOrdersActivity) open(click(show(tile(mainMenu(), "Trading"), "Active orders"), "Active orders"));
        show(orders, "NESN (Nestle SA)");
        // The header row opens nothing.
        orders.listView.performItemClick(orders.listView.getChildAt(0), 0, 0);
        assertNull(shadowOf(orders).getNextStartedActivity());
        Activity details = show(open(click(orders, "NESN (Nestle SA)")), "Remaining quantity");
        List<String> texts = StartCommand.visibleTexts(details);
        // Each value follows its label in the visible text order, so the text right after a label
        // is its value: 15 remaining and 5 booked.
        assertEquals("15", texts.get(texts.indexOf("Remaining quantity") + 1));
        assertEquals("5", texts.get(texts.indexOf("Booked quantity") + 1));
    }

    @Test
    public void aCancelledOrderShowsTheBanksAnswerThenTheList() throws Exception {
        Activity orders = open(click(show(tile(mainMenu(), "Trading"), "Active orders"), "Active orders"));
        Activity details = open(click(show(orders, "UBSG (UBS Group AG)"), "UBSG (UBS Group AG)"));
        tap(details, "Cancel order");
        closeDialog("Do you really want to cancel this order?");
        dialog("Your order has been cancelled.");
        // The bank's answer dialog comes first, and no screen starts until OK is pressed.
        assertNull(shadowOf(details).getNextStartedActivity());
        dialog("OK").performClick();
        assertEquals(ActiveOrdersActivity.class.getName(), next(details).getComponent().getClassName());
    }

    /**
     * Opens a security's details while the bank answers the default order that checks for its key
     * information document as failed, or not at all.
     */
    private static void showDetailsWhenDocumentCheck(boolean answered) throws Exception {
        Activity search = open(click(show(tile(mainMenu(), "Trading"), "Security search"), "Security search"));
        EditText query = search.findViewById(R.id.search_field);
        query.setText("Nestle");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show(search, "Nestle SA");
        BankRequestService service = ServiceLocator.getInstance().getRequests().getBankRequestService();
        // Keeps the real client so the proxy can pass each call on to it.
        HttpClient http = service.http;
        // Replaces the service's client with a dynamic proxy that forwards every call. It changes
        // only responses that carry a default stock order response. The replacement stays in place
        // for the rest of the test.
        service.http = (HttpClient) Proxy.newProxyInstance(HttpClient.class.getClassLoader(), new Class<?>[] {HttpClient.class}, (proxy, method, args) -> {
            Response response = (Response) method.invoke(http, args);
            if (response.getResponseObject() instanceof DefaultStockOrderResponse) {
                if (!answered) {
                    // Throwing from the proxy stands for the bank giving no answer.
                    throw new IOException("No answer");
                }
                ((DefaultStockOrderResponse) response.getResponseObject()).setState("FAILED");
            }
            return response;
        });
        // Waits for the details' identifier text. It then checks that the progress indicator is
        // gone and Buy is shown, so a failed or missing check does not hold up the screen.
        Activity details = show(open(click(search, "Nestle SA")), "CH0038863350");
        assertEquals(View.GONE, details.findViewById(R.id.details_progress).getVisibility());
        show(details, "Buy");
    }

    /** Enters the quantity and goes through the wizard's pages to the checked order. */
    private static void confirm(Activity wizard, String quantity, String valor, String direction) throws Exception {
        enter(wizard, quantity);
        // Taps Check order at most four times and stops as soon as Place order is visible.
        for (int page = 0; page < 4 && find(wizard.getWindow().getDecorView(), "Place order") == null; page++) {
            // Snapshot of the visible texts, used to tell when the tap has taken effect.
            List<String> before = StartCommand.visibleTexts(wizard);
            tap(wizard, "Check order");
            // A second tap while the order is being checked would go on twice.
            for (int i = 0; i < 200 && StartCommand.visibleTexts(wizard).equals(before); i++) {
                // Settles up to 200 times until the visible texts change.
                settle();
            }
        }
        List<String> texts = StartCommand.visibleTexts(show(wizard, "Place order"));
        // The summary shows the valor and the direction as one text joined by a newline, and the
        // direction again as the order type's value.
        assertTrue(texts.contains(valor + "\n" + direction));
        assertEquals(direction, texts.get(texts.indexOf("Order type") + 1));
    }

    /** Accepts the key information document and places the order. */
    private static void place(Activity wizard) throws Exception {
        // The acceptance switch must be on before placing; otherwise the key information dialog
        // appears.
        wizard.findViewById(R.id.list_footer_stock_terms_of_service_switch).performClick();
        tap(wizard, "Place order");
        closeDialog("Your order has been placed.");
    }

    private static void enter(Activity wizard, String quantity) throws Exception {
        ((EditText) wizard.findViewById(R.id.stock_order_amount)).setText(quantity);
        // Check order validates the quantity, and an invalid one raises a dialog that the caller
        // closes.
        tap(wizard, "Check order");
    }

    private static void tap(Activity activity, String text) throws Exception {
        UserSteps.tap(activity, text);
        // Settles after each tap so the screen reacts before the next step.
        settle();
    }

    private static void closeDialog(String message) throws Exception {
        // Waits for a dialog with this message, then presses its positive button. The latest
        // dialog must be an AppCompat AlertDialog for the cast to hold.
        dialog(message);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
