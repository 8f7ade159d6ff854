/*
 * Holds one account for notification topics: owner, number, optional IBAN and category, product
 * type and balance.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

import com.albedor.android.mbanking.base.service.model.Amount

class TopicAccountModel(
    val id: String,
    val accountOwner: String,
    val accountNumber: String,
    val iban: String?,
    val type: String,
    val category: Category?,
    val productType: String,
    val balance: Amount
)
