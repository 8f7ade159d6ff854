/*
 * Holds one account row for the topic accounts list, with amount and currency as plain strings and
 * a link to its portfolio header.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

class TopicAccountsAdapterAccountModel(
    val portfolio: TopicAccountsAdapterPortfolioModel,
    val id: String,
    val accountHolder: String,
    val accountNumberOrIban: String,
    val accountAmount: String,
    val accountCurrency: String,
    val accountType: String,
    val productType: String,
    val category: String?
)
