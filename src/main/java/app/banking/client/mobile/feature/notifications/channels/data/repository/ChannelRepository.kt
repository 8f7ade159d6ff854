/*
 * Declares the operations on the customer's notification channels and on the devices registered
 * for notifications. Every operation hands its result to a response callback instead of returning
 * it.
 */
package app.banking.client.mobile.feature.notifications.channels.data.repository

import app.network.request.ResponseCallback
import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeregisterDeviceResponse
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeviceData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData

/**
 * The notification channels (SMS, e-mail, push) of the customer and the devices registered for
 * push notifications.
 */
interface ChannelRepository {

    fun getNotificationChannels(callback: ResponseCallback<List<NotificationChannelsData>>)

    /**
     * Sends the whole channel list in one call, and its answer type is EmptyClass, as for
     * registerDevice.
     */
    fun saveNotificationChannels(channels: List<NotificationChannelsData>, callback: ResponseCallback<EmptyClass>)

    fun getRegisteredDevices(callback: ResponseCallback<List<RegisteredDevicesData>>)

    /**
     * Takes the device data of the device to remove and answers with a deregistration response.
     */
    fun deregisterDevice(device: DeviceData, callback: ResponseCallback<DeregisterDeviceResponse>)

    /**
     * Takes no device argument, unlike deregisterDevice.
     */
    fun registerDevice(callback: ResponseCallback<EmptyClass>)
}
