package com.albedor.android.mbanking.feature.push_notifications.overview.topics.model

/**
 * The type is fixed; the amount is nullable and can be replaced later.
 */
class TopicSwitchAmountModel(val type: String, var amount: Amount?)
