@file:JvmName("TopicAccountsAdapterModelKt")

package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

/**
 * A method to remove items inside the list based on a selected portfolio, received as an input.
 *
 * @param selectedPortfolio [TopicAccountsAdapterModel] the selected header portfolio model to determine how the list would display.
 * @param originalList the [ArrayList] of models from where to solve for the remove.
 */
fun ArrayList<TopicAccountsAdapterModel>.removeItemsByPortfolio(
    originalList: ArrayList<TopicAccountsAdapterModel>,
    selectedPortfolio: TopicAccountsAdapterModel
): Int {
    // The receiver is rebuilt in originalList order. The selected header is kept with isExpanded
    // flipped, its account rows are dropped, and other items stay only if already present. A
    // header with 3 accounts returns 3.
    val updatedList = ArrayList<TopicAccountsAdapterModel>()
    var collapseTimes = 0

    for (model in originalList) {
        when {
            model.modelType == 0
                    && model.portfolio.portfolioTitle == selectedPortfolio.portfolio.portfolioTitle -> {
                model.portfolio.isExpanded = !model.portfolio.isExpanded
                updatedList.add(model)
            }
            // A header's null account gives null here, which never equals a title, so such headers
            // fall through.
            model.account?.portfolio?.portfolioTitle.equals(selectedPortfolio.portfolio.portfolioTitle) -> {
                collapseTimes += 1
            }
            // contains scans the receiver for every item, so the whole call is quadratic in list
            // size.
            contains(model) -> {
                updatedList.add(model)
            }
        }
    }

    clear()
    addAll(updatedList)

    return collapseTimes
}

/**
 * A method to insert items inside the list based on a selected portfolio, received as an input.
 *
 * @param selectedPortfolio [TopicAccountsAdapterModel] the selected header portfolio model to determine how the list would display.
 * @param originalList the [ArrayList] of models to determine if we repopulate the initial ordering.
 */
fun ArrayList<TopicAccountsAdapterModel>.insertItemsByPortfolio(
    originalList: ArrayList<TopicAccountsAdapterModel>,
    selectedPortfolio: TopicAccountsAdapterModel,
): Int {
    // Rebuilding from originalList puts re-inserted rows back in their original positions.
    val updatedList = ArrayList<TopicAccountsAdapterModel>()
    var collapseTimes = 0

    for (model in originalList) {
        when {
            model.modelType == 0
                    && model.portfolio.portfolioTitle == selectedPortfolio.portfolio.portfolioTitle -> {
                model.portfolio.isExpanded = !model.portfolio.isExpanded
                updatedList.add(model)
            }
            // Every account row of the selected portfolio is restored and counted, even if it was
            // already showing.
            model.account?.portfolio?.portfolioTitle.equals(selectedPortfolio.portfolio.portfolioTitle) -> {
                model.portfolio.isExpanded = !model.portfolio.isExpanded
                model.account?.portfolio?.isExpanded = !model.account?.portfolio?.isExpanded!!
                updatedList.add(model)
                collapseTimes += 1
            }
            contains(model) -> {
                updatedList.add(model)
            }
        }
    }

    clear()
    addAll(updatedList)

    return collapseTimes
}
