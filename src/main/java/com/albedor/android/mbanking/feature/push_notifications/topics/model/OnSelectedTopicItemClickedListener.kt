package com.albedor.android.mbanking.feature.push_notifications.topics.model

/**
 * Told about the user's changes in the rows of a topic's settings.
 */
interface OnSelectedTopicItemClickedListener {

    fun onItemSwitch(item: TopicAdapterModel)

    fun updateAccountAmount(item: TopicAdapterModel)

    fun saveAlias(alias: String)

    fun aliasHasFocusChange(hasFocus: Boolean, item: TopicAdapterModel)
}
