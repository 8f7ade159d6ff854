/*
 * Pairs a device ID with an OriginalDeleteRequest that also holds a device ID.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

class DeregisterDeviceResponse(
    val deviceId: String,
    val originalDeleteRequest: OriginalDeleteRequest
)
