package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Test helper: what a user does on the screens. The main screen after the demo login, a tap on a
 * text (a tile, a row, a button) and the screen that the tap starts, and waiting until a screen
 * shows a text.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /** Logs in with the demo contract and shows the main screen that the login opens. */
    public static Activity mainMenu() {
        DemoSession.login();
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /** Taps the main screen's tile with that title and returns the feature's screen. */
    public static Activity tile(Activity menu, String title) throws Exception {
        Intent intent = click(menu, title);
        assertNotNull(title, intent);
        return open(intent);
    }

    /** Starts the screen of an intent that another screen started. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app's work (requests, delayed loads) until the screen shows the text. */
    public static Activity show(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            settle();
        }
        assertTrue(text, find(activity.getWindow().getDecorView(), text) != null);
        return activity;
    }

    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    /** Taps the view or row that shows the text and returns the screen that the tap starts. */
    public static Intent click(Activity activity, String text) throws InterruptedException {
        tap(activity, text);
        return next(activity);
    }

    /** Taps the view or row that shows the text once it is shown, without waiting for another screen. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(show(activity, text).getWindow().getDecorView(), text);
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
    }

    /** Runs the app's work until the screen starts another one, and returns its intent. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 200 && intent == null; i++) {
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The screen comes back to the front when the screen above it closes. */
    public static Activity back(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        return activity;
    }

    /** The count on the badge next to the title (a tile or a menu row), or null while the badge is hidden. */
    public static String badge(Activity activity, String title, int badgeId) {
        TextView badge = ((View) find(activity.getWindow().getDecorView(), title).getParent()).findViewById(badgeId);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Runs the app's work until the latest dialog shows the text, and returns its view (a button, a message). */
    public static View dialog(String text) throws InterruptedException {
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null
                || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) == null); i++) {
            settle();
        }
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    /** The shown text view with exactly that text, or null. */
    public static View find(View view, String text) {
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
