package push.notifications.settings.devices

import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData

/**
 * Told when the user asks to remove a registered device.
 */
interface DeviceActionListener {
    fun onRemoveDevice(registeredDevicesData: RegisteredDevicesData?)
}
