/*
 * A mutable, serializable record of a device's ID, brand, type and alias, all starting as null.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

import java.io.Serializable

class DeviceData : Serializable {
    var deviceId: String? = null
    var brand: String? = null
    var type: String? = null
    var alias: String? = null
}
