/*
 * Holds a fixed type, an editable nullable value and an enabled flag that defaults to false.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

data class NotificationChannelsData (
     var enabled: Boolean = false,
     val type: String,
     var value: String?
)
