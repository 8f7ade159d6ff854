package app.banking.client.mobile.feature.notifications.channels.viewmodel

import android.content.Context
import android.os.Build
import app.mobile.banking.core.StringIds

/**
 * Texts the notification settings show: the name of a registered device and the success
 * message after saving.
 */
class MessagesProvider(private val context: Context) {

    /**
     * The device's alias, else its brand and type; this device is marked as such.
     */
    fun getDeviceName(alias: String?, brand: String?, type: String?, isThisDevice: Boolean): String {
        val name = if (!alias.isNullOrBlank()) alias else listOfNotNull(brand, type).joinToString(" ")
        return if (isThisDevice) context.getString(StringIds.push_this_device, name) else name
    }

    fun thisDeviceModel(): String = Build.MODEL

    fun getSavedMessage(): Int = StringIds.notifications_saved
}
