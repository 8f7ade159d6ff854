/*
 * An immutable pair of a type string and an enabled flag.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.topics.model

class TopicSwitchModel(val type: String, val enabled: Boolean)
