/*
 * Holds a single immutable device ID, which DeregisterDeviceResponse carries as its original
 * delete request.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.channel.model

class OriginalDeleteRequest(val deviceId: String)
