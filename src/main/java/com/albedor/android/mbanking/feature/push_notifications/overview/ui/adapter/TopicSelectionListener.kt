package com.albedor.android.mbanking.feature.push_notifications.overview.ui.adapter

/**
 * Told which topic (by its key) the user chose.
 */
interface TopicSelectionListener {
    fun onTopicSelected(topicKey: String?)
}
