package com.albedor.android.mbanking.feature.push_notifications.topics.ui

/**
 * The notification topics; each opens its own settings screen.
 */
enum class TopicsType {
    TRADE,
    ASSETS,
    MESSAGES,
    PAYMENTS,
    DOCUMENTS
}
