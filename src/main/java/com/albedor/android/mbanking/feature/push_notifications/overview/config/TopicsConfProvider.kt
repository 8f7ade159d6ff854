package com.albedor.android.mbanking.feature.push_notifications.overview.config

/**
 * The keys of the notification topics the app offers (trading, assets, messages_title, payments,
 * documents).
 */
interface TopicsConfProvider {
    val topicKeys: List<String>
}
