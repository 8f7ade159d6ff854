/*
 * A serializable record that links a DeviceData to an application ID and a name, all starting as
 * null.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

import java.io.Serializable

class RegisteredDevicesData : Serializable {
    var device: DeviceData? = null
    var applicationId: String? = null
    var name: String? = null
}
