/*
 * Holds one mutable alias string for a topic account.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

class TopicAccountAliasModel(
    var alias: String,
)
