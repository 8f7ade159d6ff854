/*
 * Lists the topic keys from TopicsConfProviderImpl and sends a tapped topic to its next screen.
 * onCreateView must run before onViewCreated, because it sets both lateinit fields that
 * onViewCreated reads. A tap on assets or trading first opens an account picker for a result, and
 * onActivityResult then forwards that result's extras and the chosen account to TopicsActivity.
 * Other known topics open TopicsActivity directly. A banner in bannerContainer follows the
 * activity-scoped view model's infoMessageVisible flag, and the same flag, inverted, is sent as
 * the "is_any_channel_enabled" extra.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.ui.TopicAccountsActivity
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsActivity
import com.albedor.android.mbanking.feature.push_notifications.topics.ui.TopicsType
import app.mobile.banking.core.DrawableIds
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.StringIds
import app.core.ServiceLocator
import app.config.DividerItemDecoration
import app.databinding.NotificationTopicsBinding
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners
import app.mobile.banking.core.feature.push.overview.screen.OverviewViewModel as NotificationTopicsViewModel
import com.albedor.android.mbanking.feature.push_notifications.overview.ui.adapter.TopicSelectionListener
import com.albedor.android.mbanking.feature.push_notifications.overview.ui.adapter.TopicsAdapter
import com.albedor.android.mbanking.feature.push_notifications.overview.config.TopicsConfProvider
import com.albedor.android.mbanking.feature.push_notifications.overview.config.TopicsConfProviderImpl

/**
 * [Fragment] showing list of topics
 */
class NotificationTopicsFragment : Fragment(), TopicSelectionListener {

    private lateinit var confProvider: TopicsConfProvider
    private lateinit var binding: NotificationTopicsBinding

    /**
     * The view model is scoped to the host activity, so other fragments of that activity share its
     * info-message state.
     */
    private val viewModel: NotificationTopicsViewModel by activityViewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with other request codes stop here, so only an OK result
        // from the account picker goes on.
        if (resultCode != Activity.RESULT_OK || requestCode != TOPICS_REQUEST_CODE) return

        // This is null when no data came back, and in that case "accountId" is put as null.
        val selectedAccount = data?.getStringExtra("crrnt_accnt")
        val intent = Intent(requireActivity(), TopicsActivity::class.java).apply {
            // The picker's result holds the topic type (assets or trading), currency, product type,
            // category and channel flag.
            data?.extras?.let { putExtras(it) }
            // This is set after the extras are copied, so it overrides any "accountId" the result
            // already held.
            putExtra("accountId", selectedAccount)
        }
        requireActivity().startActivity(intent)
    }

    override fun onTopicSelected(topicKey: String?) {
        // An unknown or null key maps to null, so the type?.let below skips the tap and nothing
        // opens.
        val type = when (topicKey) {
            "trading" -> TopicsType.TRADE
            "assets" -> TopicsType.ASSETS
            "messages_title" -> TopicsType.MESSAGES
            "payments" -> TopicsType.PAYMENTS
            "documents" -> TopicsType.DOCUMENTS
            else -> null
        }

        type?.let {
            if (type == TopicsType.ASSETS || type == TopicsType.TRADE) {
                val intent = Intent(requireActivity(), TopicAccountsActivity::class.java).apply {
                    putExtra("type", type)
                    // This is the inverse of the current banner flag: when the info banner is
                    // showing, the extra is false.
                    putExtra("is_any_channel_enabled", !viewModel.infoMessageVisible().value!!)
                }
                // Started from the fragment, so its result comes back to onActivityResult here.
                startActivityForResult(intent, TOPICS_REQUEST_CODE)
            } else {
                val startIntent = Intent(requireActivity(), TopicsActivity::class.java).apply {
                    putExtra("type", type)
                }
                requireActivity().startActivity(startIntent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val appConfiguration = ServiceLocator.getInstance().config
        // This must run before onViewCreated, which reads topicKeys from this provider.
        confProvider = TopicsConfProviderImpl(appConfiguration)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            LayoutIds.fragment_notification_topics,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topicsList.layoutManager = LinearLayoutManager(context)

        val topicList = confProvider.topicKeys

        // This binding variable only records whether any topic keys exist; the banner is driven
        // separately by the observer below.
        binding.infoMessageVisible = topicList.isNotEmpty()

        binding.topicsList.adapter = TopicsAdapter(topicList, this)
        binding.topicsList.addItemDecoration(
            DividerItemDecoration(ContextCompat.getDrawable(requireContext(), DrawableIds.divider))
        )

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and a
        // new view registers its own.
        viewModel.infoMessageVisible().observe(viewLifecycleOwner) { shouldShowInfoMessage ->
            if (shouldShowInfoMessage) {
                NotificationBanners.show(
                    binding.bannerContainer,
                    getString(StringIds.topicsInfoMessage),
                    2,
                    allowAutoDismiss = false,
                    showDismiss = false
                )
            } else {
                // The banner is removed by the same message text that was used to show it.
                NotificationBanners.remove(
                    binding.bannerContainer,
                    getString(StringIds.topicsInfoMessage)
                )
            }
        }
    }

    companion object {
        /**
         * This code links the picker launch in onTopicSelected to the check in onActivityResult.
         */
        private const val TOPICS_REQUEST_CODE = 6879
    }

}
