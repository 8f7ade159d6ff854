package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.core.ServiceLocator
import app.network.request.ResponseCallback
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountModel

/**
 * Lists the accounts whose notifications can be set; the chosen account's id is returned as
 * "crrnt_accnt", with its currency, product type and category and the "is_any_channel_enabled" flag
 * it was started with, which the topics screen needs.
 */
class TopicAccountsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_accounts)
        val list = findViewById<ListView>(R.id.accounts_list)
        ServiceLocator.getInstance().requests.pushNotificationsService.getTopicAccounts(this,
            object : ResponseCallback<List<TopicAccountModel>> {
                override fun onSuccess(result: List<TopicAccountModel>?) {
                    val accounts = result.orEmpty()
                    list.adapter = ArrayAdapter(this@TopicAccountsActivity, android.R.layout.simple_list_item_1,
                        accounts.map { "${it.productType} ${it.iban ?: it.accountNumber}" })
                    list.setOnItemClickListener { _, _, position, _ ->
                        val account = accounts[position]
                        // The Category model has no known fields, so no category text is passed.
                        setResult(RESULT_OK, Intent().putExtra("crrnt_accnt", account.id)
                            .putExtra("currency", account.balance.currency)
                            .putExtra("product_type", account.productType)
                            .putExtra("category", "")
                            .putExtra("is_any_channel_enabled", intent.getBooleanExtra("is_any_channel_enabled", false))
                            .putExtra("type", intent.getSerializableExtra("type")))
                        finish()
                    }
                }

                override fun onFailure(t: Throwable) {
                    finish()
                }
            })
    }
}
