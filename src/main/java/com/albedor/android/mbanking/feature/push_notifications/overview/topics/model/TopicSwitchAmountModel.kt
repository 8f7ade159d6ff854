/*
 * Pairs a fixed type string with an optional Amount that can be replaced later.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.topics.model

import com.albedor.android.mbanking.base.service.model.Amount

class TopicSwitchAmountModel(val type: String, var amount: Amount?)
