/*
 * Checks push notifications through the app's own screens and services. The settings push switch
 * leads through the terms screen to device registration. Topic screens show their entries and pass
 * an account pick on to a topics screen. A message and a new token handed to the Firebase service
 * produce a notification and a registration log line. Screens started for a result are caught with
 * startedForResult and opened separately, and their result is handed back to the calling activity
 * with receiveResult.
 */
package app.feature;

import static app.UserSteps.click;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tap;
import static app.UserSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.albedor.android.mbanking.feature.push_notifications.repository.FirebaseService;
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.ui.TopicAccountsActivity;
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsActivity;
import com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.ui.NotificationsTermsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.DemoSession;
import app.R;
import app.UserSteps;
import app.mobile.banking.core.feature.push.overview.screen.NotificationsViewModel;

/**
 * Push notifications: the settings' push switch and its terms, the topics, and a message
 * or a new token delivered to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * Opens the Settings tile and its Notifications entry, then waits until the demo user's e-mail
     * address shows, which marks the screen as loaded.
     */
    private static Activity notificationSettings() throws Exception {
        return show(open(click(tile(mainMenu(), "Settings"), "Notifications")), "max.muster@example.com");
    }

    /** The next screen that the activity started for a result, of that class. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) throws InterruptedException {
        // Polls up to 200 times and settles between attempts. Each call consumes one
        // started-for-result intent, so intents for other screens are skipped and dropped.
        for (int i = 0; i < 200; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Compares by class name, so every intent taken here needs an explicit component.
            if (started != null && started.intent.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
            UserSteps.settle();
        }
        // The failure message is the class name of the screen that never started.
        throw new AssertionError(screen.getName());
    }

    @Test
    public void pushSwitchedOnOpensTheTermsAndAcceptingRegistersTheDevice() throws Exception {
        Activity settings = notificationSettings();
        // The first tap toggles the switch and waits for the save confirmation. The second tap is
        // the one expected to start the terms screen.
        tap(settings, "Push notifications");
        show(settings, "Notifications saved");
        tap(settings, "Push notifications");
        ShadowActivity.IntentForResult terms = startedForResult(settings, NotificationsTermsActivity.class);
        Activity termsScreen = open(terms.intent);
        assertEquals("Please accept the terms to turn on notifications.", ((TextView) termsScreen.findViewById(R.id.sub_header)).getText().toString());
        termsScreen.findViewById(R.id.positive_button).performClick();
        // Hands the terms screen's result code back to settings without data, after the accept
        // button has set it.
        shadowOf(settings).receiveResult(terms.intent, shadowOf(termsScreen).getResultCode(), null);
        NotificationsViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) settings).get(NotificationsViewModel.class);
        // Registration ends asynchronously, so the test waits for the view model's value to turn
        // true. The provider returns the settings activity's own view model instance, not a new
        // one.
        DemoSession.await(() -> Boolean.TRUE.equals(viewModel.getRegistration().getValue()));
    }

    @Test
    public void topicsReadAsTextAndTheTradingPickOpensTheTradingSettings() throws Exception {
        Activity settings = notificationSettings();
        tap(settings, "Topics");
        // Payments opens its topics screen with a plain start, which next reads. Trading instead
        // starts the account picker for a result.
        tap(settings, "Payments");
        show(open(UserSteps.next(settings)), "Payment waiting for approval");

        tap(settings, "Trading");
        ShadowActivity.IntentForResult pick = startedForResult(settings, TopicAccountsActivity.class);
        Activity picker = open(pick.intent);
        tap(picker, "Private account CH93 0076 2011 6238 5295 7");
        // Passes back the picker's result code and its result intent, which carries the chosen
        // account.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent intent = UserSteps.next(settings);
        // Skips other started intents until the topics screen for the picked account appears.
        while (!intent.getComponent().getClassName().equals(TopicsActivity.class.getName())) {
            intent = UserSteps.next(settings);
        }
        Activity trading = show(open(intent), "Buy order executed");
        show(trading, "Sell order executed");
        // The account's answer is the buy order's setting; the sell order's switch does not take it.
        assertTrue(orderSwitch(trading, "Buy order executed").isChecked());
        assertFalse(orderSwitch(trading, "Sell order executed").isChecked());
    }

    private static SwitchCompat orderSwitch(Activity topics, String title) {
        // Finds the row by its title text and takes the switch from the title's parent, so the
        // title must sit directly in the view that holds item_switch.
        return ((View) UserSteps.find(topics.getWindow().getDecorView(), title).getParent()).findViewById(R.id.item_switch);
    }

    @Test
    public void pushMessageShowsItsNotificationAndANewTokenRegistersTheDevice() throws Exception {
        // Opens the main menu first so that the app state the service works on is set up.
        mainMenu();
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        // The bundle is shaped like a campaign message; its title and body keys are expected back
        // as the notification's title and text.
        Bundle message = new Bundle();
        message.putString("from", "bank");
        message.putString("pinpoint.campaign.campaign_id", "1");
        message.putString("pinpoint.notification.title", "Payment received");
        message.putString("pinpoint.notification.body", "CHF 250.00 were credited to your private account.");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits until the shadow manager
        // holds at least one.
        DemoSession.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Payment received", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("CHF 250.00 were credited to your private account.", notification.extras.getString(Notification.EXTRA_TEXT));

        // The only visible sign of registration is a log line under the PushNotifications tag, so
        // ShadowLog is polled for it.
        service.onNewToken("token-42");
        DemoSession.await(() -> ShadowLog.getLogsForTag("PushNotifications").stream()
                .anyMatch(log -> log.msg.equals("The device is registered for push notifications")));
    }
}
