/*
 * Implements the channel repository by handing each request, with the activity and the caller's
 * callback, to the push notifications service taken from the service locator. Registration is the
 * one call sent through the push notifications handler singleton instead. Deregistration also
 * passes the provider and application id read from the general permissions given at construction.
 */
package app.banking.client.mobile.feature.notifications.channels.data.repository

import android.app.Activity
import app.core.ServiceLocator
import app.mobile.banking.core.feature.push.service.PushNotificationsHandler
import app.network.request.ResponseCallback
import app.pushnotifications.service.PushNotificationsService
import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.base.service.model.GeneralPermissions
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeregisterDeviceResponse
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeviceData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData

/**
 * Sends the channel requests through the app's [PushNotificationsService]; a device is
 * deregistered from the push provider and application the permissions name.
 */
class ChannelRepositoryImpl(
    private val activity: Activity,
    private val generalPermissions: GeneralPermissions
) : ChannelRepository {

    /**
     * A getter, not a stored value: each call asks the service locator again, so whichever service
     * it holds at that moment is used.
     */
    private val service: PushNotificationsService
        get() = ServiceLocator.getInstance().requests.pushNotificationsService

    override fun getNotificationChannels(callback: ResponseCallback<List<NotificationChannelsData>>) =
        service.getNotificationChannels(activity, callback)

    override fun saveNotificationChannels(channels: List<NotificationChannelsData>, callback: ResponseCallback<EmptyClass>) =
        service.postNotificationChannels(activity, channels, callback)

    override fun getRegisteredDevices(callback: ResponseCallback<List<RegisteredDevicesData>>) =
        service.getRegisteredDevices(activity, callback)

    /**
     * The provider and application id are read from the permissions object on each call, not
     * copied when the repository is built.
     */
    override fun deregisterDevice(device: DeviceData, callback: ResponseCallback<DeregisterDeviceResponse>) =
        service.deregisterDevice(activity, device, generalPermissions.providerPushNotifications,
            generalPermissions.applicationIdPushNotifications, callback)

    override fun registerDevice(callback: ResponseCallback<EmptyClass>) =
        PushNotificationsHandler.instance().registerDevice(activity, callback)
}
