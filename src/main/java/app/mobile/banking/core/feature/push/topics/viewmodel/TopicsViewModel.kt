/*
 * Holds the state of a notification topic screen as LiveData, branching on the TopicsType that
 * updateTopicsType sets. loadTopics picks the request for that type and turns the answer into
 * TopicAdapterModel rows through show. The enableDisable methods, changeAmount and addCurrency
 * send edits back through the repository. Every request goes through callback, which turns errors
 * and empty answers into hasFailed and the generic error; saved adds the saved message. accountId
 * and currency default to empty strings, so they must be set before an assets or trade load or
 * edit.
 */
package app.mobile.banking.core.feature.push.topics.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.R
import app.banking.client.mobile.feature.notifications.topics.repository.TopicsRepository
import app.config.BackendResponseUtils
import app.mobile.banking.core.StringIds
import app.network.request.ResponseCallback
import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.base.service.model.Amount
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchAmountModel
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchModel
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountAliasModel
import com.albedor.android.mbanking.feature.push_notifications.topics.model.TopicAdapterModel
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsType

/**
 * State of a topic's settings screen. Messages, payments and documents have one switch for their
 * type; assets have the account's threshold amount and alias; trade has the custody account's
 * buy and sell order switches.
 */
class TopicsViewModel(private val repository: TopicsRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<IBError>()
    val successMessage = MutableLiveData<UserMessage>()
    val hasFailed = MutableLiveData<Boolean>()
    val topics = MutableLiveData<List<TopicAdapterModel>>()
    val noOpMessage = MutableLiveData<String>()
    val refreshAliasFocus = MutableLiveData<String>()
    val isAnyChannelEnabled = MutableLiveData<Boolean>(true)
    val aliasInfo = MutableLiveData<Boolean>()
    val showFirstTopicHint = MutableLiveData<Boolean>()
    val showSecondTopicHint = MutableLiveData<Boolean>()
    val focusOnEdit = MutableLiveData<Map<Int, Boolean>>()

    /**
     * Must be set through updateTopicsType before loadTopics, isForAssets or any edit, or reading
     * it throws.
     */
    private lateinit var type: TopicsType
    private var accountId: String = ""
    private var currency: String = ""
    /**
     * Whether the account had a non-blank alias at the last load or save. It decides the custom
     * alert state and whether addCurrency creates or updates the alias.
     */
    private var hasAlias = false

    fun updateTopicsType(type: TopicsType) {
        this.type = type
    }

    fun updateIsAnyChannelEnabled(enabled: Boolean) {
        isAnyChannelEnabled.value = enabled
    }

    fun updateAccountId(accountId: String) {
        this.accountId = accountId
    }

    fun updateCurrency(currency: String) {
        this.currency = currency
    }

    fun getScreenSubtitleResource(type: TopicsType): Int = when (type) {
        TopicsType.MESSAGES -> R.string.messages_title
        TopicsType.PAYMENTS -> R.string.payments
        TopicsType.DOCUMENTS -> R.string.documents
        TopicsType.ASSETS -> R.string.assets
        TopicsType.TRADE -> R.string.trading
    }

    /**
     * Topics of a type the contract does not allow (payment notifications) count as having no
     * channel.
     */
    fun checkChannelsSubscriptions(type: TopicsType, activity: Activity, backendResponseUtils: BackendResponseUtils) {
        // Only payments are checked, and missing permissions leave the flag as it is.
        if (type == TopicsType.PAYMENTS) {
            val permissions = BackendResponseUtils.getGeneralPermissions()
            if (permissions != null && !permissions.isPaymentVisaNotificationAllowed) {
                isAnyChannelEnabled.value = false
            }
        }
    }

    fun isForAssets() = type == TopicsType.ASSETS

    /** Assets alerts name the account by its alias. */
    fun isForCustomAlert() = type == TopicsType.ASSETS && hasAlias

    fun loadTopics() {
        loading.value = true
        // Messages, payments and documents share the else branch, which asks for one global switch
        // by typeKey.
        when (type) {
            TopicsType.ASSETS -> loadAssets()
            TopicsType.TRADE -> loadTrade()
            else -> repository.getTopicSwitchForType(typeKey(), callback { result: TopicSwitchModel ->
                show(listOf(switchItem(result.type, result.enabled)))
            })
        }
    }

    private fun loadAssets() {
        // The alias is requested only after the amount has arrived. If either request fails, the
        // load ends through the onFailure of callback and no rows are shown.
        repository.getTopicSwitchAmount(accountId, callback { amount: TopicSwitchAmountModel ->
            repository.getAccountAlias(accountId, false, callback { alias: TopicAccountAliasModel ->
                hasAlias = alias.alias.isNotBlank()
                // A stored amount means the alert is on. For example, an amount of 500.0 gives an
                // ON row with the text "500.0", and no amount gives an OFF row with null text.
                val on = amount.amount != null
                show(listOf(
                    TopicAdapterModel(TopicAdapterModel.AMOUNT, amount.type, amount.type,
                        if (on) TopicAdapterModel.SwitchState.ON else TopicAdapterModel.SwitchState.OFF,
                        amount.amount?.value?.toString()),
                    TopicAdapterModel(TopicAdapterModel.ALIAS, ALIAS, alias = alias.alias),
                    TopicAdapterModel(TopicAdapterModel.TEXT, HINT)
                ))
                // The first hint shows only while the account has no alias.
                showFirstTopicHint.value = !hasAlias
            })
        })
    }

    private fun loadTrade() {
        // One switch answer covers both rows. Type BUY_ORDER with enabled true gives buy ON and
        // sell OFF, and enabled false turns both rows off.
        repository.getTopicSwitch(accountId, callback { result: TopicSwitchModel ->
            show(listOf(switchItem(BUY_ORDER, result.enabled && result.type == BUY_ORDER), switchItem(SELL_ORDER, result.enabled && result.type == SELL_ORDER)))
        })
    }

    private fun typeKey() = when (type) {
        // Documents, and any type not listed, fall to the last key.
        TopicsType.MESSAGES -> "SECUREMAIL"
        TopicsType.PAYMENTS -> "PAYMENT_VISA"
        else -> "EDOCUMENT"
    }

    private fun switchItem(key: String, enabled: Boolean) = TopicAdapterModel(TopicAdapterModel.SWITCH, key, key,
        if (enabled) TopicAdapterModel.SwitchState.ON else TopicAdapterModel.SwitchState.OFF)

    private fun show(list: List<TopicAdapterModel>) {
        // Clears the loading and failure state before publishing the rows.
        loading.value = false
        hasFailed.value = false
        topics.value = list
        aliasInfo.value = isForCustomAlert()
    }

    fun enableDisableTradeTopic(item: TopicAdapterModel) {
        // Trade saves the row's own key (buy or sell order) for the account; the other types save
        // their global typeKey.
        val model = TopicSwitchModel(if (type == TopicsType.TRADE) item.type else typeKey(), item.state == TopicAdapterModel.SwitchState.ON)
        if (type == TopicsType.TRADE) {
            repository.updateAccountTopicSwitch(accountId, model, saved())
        } else {
            repository.updateTopicSwitch(model, saved())
        }
    }

    fun enableDisableAssetsTopic(item: TopicAdapterModel) {
        if (item.state == TopicAdapterModel.SwitchState.OFF) {
            // Switching off clears the amount, so changeAmount sends no amount.
            item.amount = null
        }
        changeAmount(item)
    }

    fun enableDisableAliasTopic(item: TopicAdapterModel) = enableDisableAssetsTopic(item)

    fun changeAmount(item: TopicAdapterModel) {
        // Text that does not parse as a number becomes no amount. For example, "1500" becomes
        // 1500.0 in the screen's currency, while "" or null sends null.
        val amount = item.amount?.toDoubleOrNull()?.let { value -> Amount().also { it.value = value; it.currency = currency } }
        repository.updateTopicSwitchAmount(accountId, TopicSwitchAmountModel(item.type, amount), saved())
    }

    fun updateEditableItem(item: Map<Int, Boolean>) {
        focusOnEdit.value = item
    }

    fun getAliasIndex(item: TopicAdapterModel): Int =
        topics.value.orEmpty().indexOfFirst { it.layoutId == TopicAdapterModel.ALIAS }

    /** An alias is saved like a new one when the account had none. */
    fun addCurrency(alias: String) {
        // Read before the save, so an account without an alias gets a create request and one with
        // an alias gets an update.
        val create = !hasAlias
        repository.saveAccountAlias(accountId, TopicAccountAliasModel(alias), create, saved {
            // After the save, a blank alias counts as none again, so the next save creates one.
            hasAlias = alias.isNotBlank()
            refreshAliasFocus.value = currency
        })
    }

    fun clearAmount() {
        // The rows are changed in place. Assigning the same list again makes topics emit, so
        // observers redraw.
        topics.value.orEmpty().filter { it.layoutId == TopicAdapterModel.AMOUNT }.forEach { it.amount = null }
        topics.value = topics.value
        showSecondTopicHint.value = true
    }

    private fun saved(then: () -> Unit = {}) = callback { _: EmptyClass ->
        loading.value = false
        successMessage.value = UserMessage(StringIds.notifications_saved)
        then()
    }

    // Inline and reified, so that each callback's class names the answer type that BaseRequestService parses.
    private inline fun <reified T> callback(crossinline onResult: (T) -> Unit) = object : ResponseCallback<T> {
        override fun onSuccess(result: T?) {
            // A null answer is treated as a failure, so onResult always receives a value.
            if (result == null) onFailure(IllegalStateException("empty response")) else onResult(result)
        }

        override fun onFailure(t: Throwable) {
            loading.value = false
            hasFailed.value = true
            error.value = IBError(StringIds.generic_error)
        }
    }

    companion object {
        private const val BUY_ORDER = "BUY_ORDER"
        private const val SELL_ORDER = "SELL_ORDER"
        private const val ALIAS = "ALIAS"
        private const val HINT = "HINT"
    }
}
