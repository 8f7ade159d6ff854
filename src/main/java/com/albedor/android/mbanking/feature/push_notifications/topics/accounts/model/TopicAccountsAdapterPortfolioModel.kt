/*
 * Holds a portfolio header: its title and display flags, of which only isExpanded is mutable and
 * is toggled when the header is selected.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

class TopicAccountsAdapterPortfolioModel(
    val portfolioTitle: String,
    var isExpanded: Boolean = true,
    val shouldShowCollapseArrow: Boolean = true,
    val canCollapse: Boolean = true
)
