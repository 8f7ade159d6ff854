package com.albedor.android.mbanking.feature.push_notifications.topics.model

import app.R

/**
 * A row of a topic's settings: a switch (with an amount for an account's threshold), the alias
 * of the account or a hint text. [layoutId] is the row's layout and view type.
 */
class TopicAdapterModel(
    val layoutId: Int,
    val type: String,
    var title: String = "",
    var state: SwitchState = SwitchState.OFF,
    var amount: String? = null,
    var alias: String? = null
) {

    enum class SwitchState { ON, OFF }

    fun isAliasValid(): Boolean = !alias.isNullOrBlank()

    companion object {
        val SWITCH = R.layout.item_switch_cell
        val AMOUNT = R.layout.item_amount_cell
        val ALIAS = R.layout.item_alias_cell
        val TEXT = R.layout.item_text_cell
    }
}
