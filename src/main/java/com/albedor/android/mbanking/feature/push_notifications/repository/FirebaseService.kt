/*
 * Takes Firebase Cloud Messaging callbacks and hands them to PushNotificationsHandler. An incoming
 * message is rebuilt as a Pinpoint NotificationDetails and handled, with an attempt to drop its
 * deeplink entry first. A new token is registered. If PushNotificationsHandler.instance() returns
 * null, the message or token is dropped silently.
 */
package com.albedor.android.mbanking.feature.push_notifications.repository

import app.mobile.banking.core.feature.push.service.PushNotificationsHandler
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseService : FirebaseMessagingService() {
    private val deeplinkKey = "pinpoint.deeplink"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // The key check means payloads without the deeplink entry go straight to the builder.
        if (remoteMessage.data.containsKey(deeplinkKey)) {
            remoteMessage.data.remove(deeplinkKey) // drop the deeplink entry from the payload
        }
        // The sender, the remaining data and a fixed open-intent action make up the notification
        // given to the handler.
        val builder = NotificationDetails.builder()
                .from(remoteMessage.from)
                .mapData(remoteMessage.data)
                .intentAction("com.amazonaws.intent.fcm.NOTIFICATION_OPEN")
        val notification = builder.build()


        val handler = PushNotificationsHandler.instance()
        handler?.handleNotification(notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        "onNewToken: received new token $token"
        val handler = PushNotificationsHandler.instance()
        handler?.registerToken(token)
    }

    companion object {
        /**
         * Lets code outside this service register a token through the same path as onNewToken.
         */
        fun forwardNewToken(token: String) {
            "onNewToken: received new token $token"
            val handler = PushNotificationsHandler.instance()
            handler?.registerToken(token)
        }
    }

}
