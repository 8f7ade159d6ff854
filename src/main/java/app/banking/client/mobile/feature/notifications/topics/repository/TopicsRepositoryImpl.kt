/*
 * Implements the topics repository as a pass-through: each method forwards its arguments, with the
 * activity in front, to the push notifications service fetched from the service locator, which
 * answers through the caller's callback. Only two methods add logic. The type lookup builds a
 * request model from the type, and saving an alias picks a create or an update call.
 */
package app.banking.client.mobile.feature.notifications.topics.repository

import android.app.Activity
import app.core.ServiceLocator
import app.network.request.ResponseCallback
import app.pushnotifications.service.PushNotificationsService
import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchAmountModel
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchModel
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountAliasModel

/**
 * Sends the topic requests through the app's [PushNotificationsService].
 */
class TopicsRepositoryImpl(private val activity: Activity) : TopicsRepository {

    /**
     * Resolved anew on each access through the service locator rather than held in a field.
     */
    private val service: PushNotificationsService
        get() = ServiceLocator.getInstance().requests.pushNotificationsService

    /**
     * The request is a TopicSwitchModel built from the type with false as its second value; the
     * stored switch arrives in the callback as a separate model.
     */
    override fun getTopicSwitchForType(type: String, callback: ResponseCallback<TopicSwitchModel>) =
        service.getTopicSwitchForType(activity, TopicSwitchModel(type, false), callback)

    override fun updateTopicSwitch(topic: TopicSwitchModel, callback: ResponseCallback<EmptyClass>) =
        service.updateTopicSwitch(activity, topic, callback)

    override fun getTopicSwitch(accountId: String, callback: ResponseCallback<TopicSwitchModel>) =
        service.getTopicSwitch(activity, accountId, callback)

    override fun updateAccountTopicSwitch(accountId: String, topic: TopicSwitchModel, callback: ResponseCallback<EmptyClass>) =
        service.updateAccountTopicSwitch(activity, accountId, topic, callback)

    override fun getTopicSwitchAmount(accountId: String, callback: ResponseCallback<TopicSwitchAmountModel>) =
        service.getTopicSwitchAmount(activity, accountId, callback)

    override fun updateTopicSwitchAmount(accountId: String, topic: TopicSwitchAmountModel, callback: ResponseCallback<EmptyClass>) =
        service.updateTopicSwitchAmount(activity, accountId, topic, callback)

    override fun getAccountAlias(accountId: String, isCustodyAccount: Boolean, callback: ResponseCallback<TopicAccountAliasModel>) =
        service.getAccountAlias(activity, accountId, isCustodyAccount, callback)

    /**
     * With create true the alias is posted as new; with false the existing alias is updated. A
     * wrong flag sends the other request.
     */
    override fun saveAccountAlias(accountId: String, alias: TopicAccountAliasModel, create: Boolean, callback: ResponseCallback<EmptyClass>) =
        if (create) service.postAccountAlias(activity, accountId, alias, callback)
        else service.updateAccountAlias(activity, accountId, alias, callback)
}
