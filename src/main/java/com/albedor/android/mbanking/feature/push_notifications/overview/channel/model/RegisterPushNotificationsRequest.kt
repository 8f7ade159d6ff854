/*
 * Groups nullable endpoint, application and push-provider strings with a DeviceData, all
 * defaulting to null so they can be filled in one by one.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

data class RegisterPushNotificationsRequest (
        var endpointId: String? = null,
        var applicationId: String? = null,
        var pushProvider: String? = null,
        var device: DeviceData? = null
)
