/*
 * Declares the asynchronous calls that read and save topic switches: by topic type, per account, a
 * threshold-amount variant per account, and an account alias whose lookup depends on whether the
 * account is a custody account. No method returns a value; results or an empty body arrive through
 * the given callback.
 */
package app.banking.client.mobile.feature.notifications.topics.repository

import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchAmountModel
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchModel
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountAliasModel
import app.network.request.ResponseCallback

/**
 * The push notification settings of the topics: per type, per account (threshold amount, alias)
 * and per custody account.
 */
interface TopicsRepository {

    fun getTopicSwitchForType(type: String, callback: ResponseCallback<TopicSwitchModel>)

    fun updateTopicSwitch(topic: TopicSwitchModel, callback: ResponseCallback<EmptyClass>)

    fun getTopicSwitch(accountId: String, callback: ResponseCallback<TopicSwitchModel>)

    fun updateAccountTopicSwitch(accountId: String, topic: TopicSwitchModel, callback: ResponseCallback<EmptyClass>)

    fun getTopicSwitchAmount(accountId: String, callback: ResponseCallback<TopicSwitchAmountModel>)

    fun updateTopicSwitchAmount(accountId: String, topic: TopicSwitchAmountModel, callback: ResponseCallback<EmptyClass>)

    /**
     * isCustodyAccount tells the lookup which kind of account the id belongs to.
     */
    fun getAccountAlias(accountId: String, isCustodyAccount: Boolean, callback: ResponseCallback<TopicAccountAliasModel>)

    /**
     * create chooses between storing the alias as new and changing an existing one.
     */
    fun saveAccountAlias(accountId: String, alias: TopicAccountAliasModel, create: Boolean, callback: ResponseCallback<EmptyClass>)
}
