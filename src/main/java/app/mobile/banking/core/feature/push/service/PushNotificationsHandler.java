package app.mobile.banking.core.feature.push.service;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails;

/**
 * Hands push messages and device tokens to AWS Pinpoint. There is one handler once Pinpoint has
 * been set up; until then there is none and messages are dropped.
 */
public final class PushNotificationsHandler {

    private static PushNotificationsHandler instance;

    private final PinpointManager pinpointManager;

    private PushNotificationsHandler(PinpointManager pinpointManager) {
        this.pinpointManager = pinpointManager;
    }

    /**
     * @return the handler, or null when Pinpoint has not been set up
     */
    public static PushNotificationsHandler instance() {
        return instance;
    }

    public void handleNotification(NotificationDetails details) {
        pinpointManager.getNotificationClient().handleCampaignPush(details);
    }

    public void registerToken(String token) {
        pinpointManager.getNotificationClient().registerDeviceToken(token);
    }
}
