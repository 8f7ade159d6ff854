package app.mobile.banking.core.feature.push.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.albedor.android.mbanking.base.model.EmptyClass;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeviceData;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisterPushNotificationsRequest;
import com.amazonaws.mobileconnectors.pinpoint.PinpointAccountStandIn;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails;
import com.amazonaws.services.pinpoint.model.ChannelType;

import app.config.BackendResponseUtils;
import app.config.DeviceIdProvider;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.ResponseCallback;

/**
 * Hands push messages and device tokens to AWS Pinpoint, and registers the device for push
 * notifications with the bank. The app sets the handler up when it starts.
 */
public final class PushNotificationsHandler {

    private static final String TAG = "PushNotifications";

    private static PushNotificationsHandler instance;

    private final PinpointManager pinpointManager;

    private PushNotificationsHandler(PinpointManager pinpointManager) {
        this.pinpointManager = pinpointManager;
    }

    /**
     * Sets Pinpoint up; notifications are shown also while the app is in the foreground.
     */
    public static void init(Context context) {
        PinpointConfiguration configuration = new PinpointConfiguration(context, PinpointAccountStandIn.APP_ID,
                PinpointAccountStandIn.REGION, ChannelType.GCM, new PinpointAccountStandIn())
                .withPostNotificationsInForeground(true);
        instance = new PushNotificationsHandler(new PinpointManager(configuration));
    }

    /**
     * @return the handler, or null before the app has set it up
     */
    public static PushNotificationsHandler instance() {
        return instance;
    }

    public void handleNotification(NotificationDetails details) {
        pinpointManager.getNotificationClient().handleCampaignPush(details);
    }

    /**
     * Gives Pinpoint the new token; in a session the device is registered with the bank again.
     */
    public void registerToken(String token) {
        pinpointManager.getNotificationClient().registerDeviceToken(token);
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            registerDevice(null, new ResponseCallback<EmptyClass>() {
                @Override
                public void onSuccess(EmptyClass result) {
                    Logger.info(TAG, "The device is registered for push notifications", null);
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger.error(TAG, "The device could not be registered for push notifications", t);
                }
            });
        }
    }

    /**
     * Registers this device with the bank for push notifications through its Pinpoint endpoint.
     */
    public void registerDevice(Activity activity, ResponseCallback<EmptyClass> callback) {
        GeneralPermissions permissions = BackendResponseUtils.getGeneralPermissions();
        DeviceData device = new DeviceData();
        device.setDeviceId(DeviceIdProvider.getDeviceId());
        device.setBrand(Build.BRAND);
        device.setType(Build.MODEL);
        ServiceLocator.getInstance().getRequests().getPushNotificationsService().registerPushNotifications(activity,
                new RegisterPushNotificationsRequest(pinpointManager.getTargetingClient().currentEndpoint().getEndpointId(),
                        permissions.getApplicationIdPushNotifications(), permissions.getProviderPushNotifications(), device),
                callback);
    }
}
