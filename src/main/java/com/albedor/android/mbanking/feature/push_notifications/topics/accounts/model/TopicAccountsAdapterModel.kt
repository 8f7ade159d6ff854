package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

/**
 * modelType 0 is a portfolio header with no account, and 2 is an account row. The primary
 * constructor does not check that the type matches a null or non-null account.
 */
class TopicAccountsAdapterModel(
    val modelType: Int = 2,
    val portfolio: TopicAccountsAdapterPortfolioModel,
    val account: TopicAccountsAdapterAccountModel?,
) {
    /**
     *  Constructor that automatically sets the modelType to 2 (an account item).
     *  @param portfolio the portfolio this account belongs to.
     *  @param account contains general data of the account
     *  @see TopicAccountsAdapterModel.modelType
     */
    constructor(
        portfolio: TopicAccountsAdapterPortfolioModel,
        account: TopicAccountsAdapterAccountModel
    ) : this(2, portfolio, account)

    /**
     *  Constructor that automatically sets the modelType to 0 (a portfolio header).
     *  @param portfolio the header of a portfolio.
     *  @see TopicAccountsAdapterModel.modelType
     */
    constructor(portfolio: TopicAccountsAdapterPortfolioModel) : this(0, portfolio, null)
}
