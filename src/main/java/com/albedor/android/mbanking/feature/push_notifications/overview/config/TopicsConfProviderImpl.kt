package com.albedor.android.mbanking.feature.push_notifications.overview.config

import com.typesafe.config.Config

/**
 * Reads the topic keys from the app configuration (notifications.topics).
 */
class TopicsConfProviderImpl(private val config: Config) : TopicsConfProvider {
    override val topicKeys: List<String>
        get() = config.getStringList("notifications.topics")
}
