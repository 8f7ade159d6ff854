package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.base.controller.PdfViewerShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.DemoSession;
import app.core.ServiceLocator;

/**
 * Assets, messages, documents, news and applications, opened by their id in a demo session as the
 * main menu does, show the demo backend's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DemoFeaturesTest {

    @Before
    public void login() {
        DemoSession.login();
    }

    @Test
    public void assetsShowTheAccountsBookingsAndTheDepotPositionsWithTheirBookings() throws Exception {
        Activity assets = show(openFeature("assets"), "PAYMENT (Private account)");
        show(open(click(assets, "PAYMENT (Private account)")), "Coop Zurich");
        Activity depot = show(open(click(assets, "Securities depot")), "Nestle SA");
        show(open(click(depot, "Nestle SA")), "60 x CHF 88.00");
    }

    @Test
    public void messagesOpenTheChatOverviewWhoseInboxAndMailboxListTheMails() throws Exception {
        Activity chats = show(open(next(openFeature("messages"))), "Inbox");
        show(open(click(chats, "Inbox")), "Your new debit card");
        show(openFeature("mailbox"), "Sent mails");
    }

    @Test
    public void aTappedDocumentOpensInThePdfViewer() throws Exception {
        Activity documents = show(openFeature("documents"), "Interest advice");
        assertEquals(PdfViewerShareActivity.class.getName(), click(documents, "Interest advice").getComponent().getClassName());
    }

    @Test
    public void newsAndApplicationsListTheirEntries() throws Exception {
        show(openFeature("news"), "Mortgage rates lowered");
        show(openFeature("applications"), "VisecaOne");
    }

    private static Activity openFeature(String feature) throws Exception {
        AppCompatActivity menu = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceLocator.getInstance().getNavigator().openFeatureByName(menu, feature);
        return open(shadowOf(menu).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app's work (requests, delayed loads) until the screen shows the text. */
    private static Activity show(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            settle();
        }
        assertTrue(text, find(activity.getWindow().getDecorView(), text) != null);
        return activity;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    /** Taps the row that shows the text and returns the screen that the tap starts. */
    private static Intent click(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return next(activity);
    }

    /** Runs the app's work until the screen starts another one, and returns its intent. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 200 && intent == null; i++) {
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
