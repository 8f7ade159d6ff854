/*
 * Shows notification topic settings for one topic kind: initViews reads the kind, plus account
 * details for asset and trade kinds, from the launching intent and hands them to a
 * TopicsViewModel, then loads topics into a RecyclerView. The view model drives the screen through
 * LiveData that observeViewModel routes to handlers, which update page banners, the adapter list
 * and single row views found by position. Row actions come back through the
 * OnSelectedTopicItemClickedListener callbacks and go on to the view model. The custom alert mode
 * adds a loop: a switch toggle reports an alias index, and the view model replies through
 * focusEditOnSelection to focus that row's input.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albedor.android.mbanking.base.feature.model.Feature
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.base.notification.view.NotificationCellView
import com.albedor.android.mbanking.base.notification.view.NotificationPageView
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory
import com.albedor.android.mbanking.feature.push_notifications.topics.model.OnSelectedTopicItemClickedListener
import com.albedor.android.mbanking.feature.push_notifications.topics.model.SelectedTopicAdapter
import com.albedor.android.mbanking.feature.push_notifications.topics.model.TopicAdapterModel
import app.R
import app.payments.list.DecimalInputFilter
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners
import app.mobile.banking.core.feature.push.topics.viewmodel.TopicsViewModel
import app.config.BackendResponseUtils
import app.config.DividerItemDecoration
import app.ui.toolbar.CollapsibleToolbarActivity

class TopicsActivity : CollapsibleToolbarActivity(), OnSelectedTopicItemClickedListener {

    private lateinit var viewModel: TopicsViewModel
    /**
     * Set once from the intent and read by the subtitle choice, the check of channel subscriptions
     * and the view model.
     */
    private lateinit var type: TopicsType
    /**
     * Assigned only for ASSETS and TRADE and read only in those branches.
     */
    private lateinit var productType: String
    /**
     * Stays null for the other kinds, whose subtitle comes from the view model instead.
     */
    private var category: String? = null

    private lateinit var itemsRecycler: RecyclerView
    private lateinit var infoPageNotification: NotificationPageView
    private lateinit var pageNotification: NotificationPageView

    override fun hasCustomToolbar(): Boolean {
        return true
    }

    override fun getFeatureName() = Feature.notificationsSettings.name

    override fun getHomeIndicatorRes(): Int = R.drawable.ic_back

    // Clears focus and hides the keyboard when touching outside the focused input.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentFocusView = currentFocus

            if (currentFocusView is EditText) {
                val outRect = Rect()
                currentFocusView.getGlobalVisibleRect(outRect)

                // Only a touch outside the focused field's visible bounds clears focus, so taps
                // inside it leave typing undisturbed.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    currentFocusView.clearFocus()
                    val inputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputMethodManager?.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
                }
            }
        }

        // The event is always passed on, so the touched view still handles the tap after the
        // keyboard closes.
        return super.dispatchTouchEvent(event)
    }

    override fun initViews() {

        // The layouts are registered before super.initViews() runs, and the findViewById lookups
        // come only after it.
        setLayoutResources(
            R.layout.layout_page_notification,
            0,
            R.layout.main_content_scrollable_notification,
            R.layout.content_topics
        )
        super.initViews()

        itemsRecycler = findViewById(R.id.items_recycler)
        infoPageNotification = findViewById(R.id.info_page_notification)
        pageNotification = findViewById(R.id.page_notification)
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(this, ViewModelTypes.TOPICS)
        ).get(TopicsViewModel::class.java)

        // The "type" extra is needed for every kind; ASSETS and TRADE also read account, currency,
        // product type, category and channel flag extras.
        type = intent.getSerializableExtra("type") as TopicsType
        viewModel.updateTopicsType(type)
        if (type == TopicsType.ASSETS || type == TopicsType.TRADE) {
            val accountId = intent.getSerializableExtra("accountId") as String
            val currency = intent.getSerializableExtra("currency") as String
            productType = intent.getSerializableExtra("product_type") as String
            category = intent.getSerializableExtra("category") as String
            val isAnyChannelEnabled =
                intent.getSerializableExtra("is_any_channel_enabled") as Boolean

            // Sets the channel flag before loading, so the isAnyChannelEnabled observer and
            // onFailedChanged can read a value.
            viewModel.updateIsAnyChannelEnabled(isAnyChannelEnabled)
            viewModel.updateAccountId(accountId)
            viewModel.updateCurrency(currency)
        }

        setHomeIndicator(getHomeIndicatorRes())
        setTitle(getString(R.string.notifications_settings_title))
        setToolbarTitle(getString(R.string.notifications_settings_title))
        // For example, category "Savings" with product type "EUR" gives "Savings (EUR)"; a null or
        // empty category gives "EUR" alone.
        if (type == TopicsType.ASSETS || type == TopicsType.TRADE) {
            if (category.isNullOrEmpty()) {
                setToolbarSubtitle(productType)
            } else {
                setToolbarSubtitle("$category ($productType)")
            }
        } else {
            setToolbarSubtitleRes(viewModel.getScreenSubtitleResource(type))
        }
        // Runs before the observers are attached and before topics are loaded.
        viewModel.checkChannelsSubscriptions(type, this, BackendResponseUtils.getInstance())
        setupRecycler()
        observeViewModel()

        // Loading starts only once the adapter and observers are set up; retryLoad repeats this
        // same call.
        viewModel.loadTopics()
    }

    private fun setupRecycler() {
        itemsRecycler.layoutManager = LinearLayoutManager(this)
        // Starts empty, and onTopicsLoaded replaces its list later; the activity is passed as the
        // row listener.
        itemsRecycler.adapter = SelectedTopicAdapter(listOf(), this)
        itemsRecycler.addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(this, R.drawable.divider)
            )
        )
    }

    @Suppress("LongMethod")
    private fun observeViewModel() {
        // Each stream is observed with the activity as lifecycle owner, so handlers run only while
        // it is active.
        viewModel.loading.observe(this) {
            onLoadingChanged(it)
        }

        viewModel.error.observe(this) {
            onErrorReceived(it)
        }

        viewModel.successMessage.observe(this) {
            onSuccessMessage(it)
        }

        viewModel.hasFailed.observe(this) {
            onFailedChanged(it)
        }

        viewModel.topics.observe(this) {
            onTopicsLoaded(it)
        }

        viewModel.noOpMessage.observe(this) {
            onNoOpMessage(it)
        }

        viewModel.refreshAliasFocus.observe(this) {
            refreshAliasFocus(it)
        }

        viewModel.isAnyChannelEnabled.observe(this) {
            onAnyChannelEnabledChanged(it)
        }

        viewModel.aliasInfo.observe(this) {
            onAliasInfoChanged(it)
        }

        viewModel.showFirstTopicHint.observe(this) {
            showFirstTopicHint(it)
        }

        viewModel.showSecondTopicHint.observe(this) {
            showSecondTopicHint(it)
        }
        viewModel.focusOnEdit.observe(this) {
            focusEditOnSelection(it)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        showProgress(loading, R.id.llContentLoading)
    }

    private fun onErrorReceived(error: IBError) {
        // Errors pass type 3, which showPageMessage turns into a banner that does not
        // auto-dismiss.
        showPageMessage(error.getErrorMessage(this), 3)
    }

    private fun onSuccessMessage(message: UserMessage) {
        showPageMessage(message.getSuccessMessage(this), 1)
    }

    /**
     * The noOpMessage stream is observed, but its value is ignored here.
     */
    private fun onNoOpMessage(_noOp: String) {
    }

    private fun onFailedChanged(failed: Boolean) {
        // On failure, an error banner with a retry action replaces the info banner. Each banner is
        // removed by the same title string it was shown with.
        if (failed) {
            NotificationBanners.showActionBanner(pageNotification,
                getString(R.string.error),
                getString(R.string.retry),
                3) {
                retryLoad()
            }
            NotificationBanners.remove(infoPageNotification, getString(R.string.notifications_page_title))
        } else {
            // Reads the current channel flag, so the info banner appears only when no channel is
            // enabled.
            if (!viewModel.isAnyChannelEnabled.value!!) {
                NotificationBanners.show(infoPageNotification,
                    getString(R.string.notifications_page_title),
                    2,
                    allowAutoDismiss = false,
                    showDismiss = false)
            }
            NotificationBanners.remove(pageNotification, getString(R.string.error))
        }
    }

    private fun retryLoad() {
        viewModel.loadTopics()
    }

    private fun onTopicsLoaded(topics: List<TopicAdapterModel>) {
        // The whole list is swapped and redrawn, with no per-item diffing.
        val adapter = itemsRecycler.adapter as SelectedTopicAdapter
        adapter.topics = topics
        adapter.notifyDataSetChanged()

        // Only alias rows whose views are attached get the DecimalInputFilter; findViewByPosition
        // returns null for the rest, and the safe calls skip them.
        topics.indices.forEach { index ->
            if (adapter.getItemViewType(index) == R.layout.item_alias_cell) {
                val aliasInput = itemsRecycler.layoutManager
                    ?.findViewByPosition(index)
                    ?.findViewById<EditText>(R.id.input)
                aliasInput?.filters = arrayOf(
                    DecimalInputFilter(9, 2)
                )
            }
        }
    }

    /**
     * The currency argument is ignored, and every attached alias input gets a one-shot focus
     * listener.
     */
    private fun refreshAliasFocus(_currencyToRefresh: String) {
        val adapter = itemsRecycler.adapter as SelectedTopicAdapter
        adapter.topics.forEachIndexed { index, topic ->
            if (adapter.getItemViewType(index) == R.layout.item_alias_cell) {
                val aliasInput = itemsRecycler.layoutManager
                    ?.findViewByPosition(index)
                    ?.findViewById<EditText>(R.id.input)

                aliasInput?.let {
                    attachLayoutListener(it)
                }
            }
        }
    }

    override fun aliasHasFocusChange(hasFocus: Boolean, item: TopicAdapterModel) {
        // Focusing an alias row whose alias is invalid clears the amount in the view model.
        if (hasFocus && !item.isAliasValid()) {
            viewModel.clearAmount()
        }
    }

    private fun onAnyChannelEnabledChanged(isAnyChannelEnabled: Boolean) {
        if (isAnyChannelEnabled) {
            NotificationBanners.remove(infoPageNotification, getString(R.string.notifications_page_title))
        } else {
            NotificationBanners.show(infoPageNotification,
                getString(R.string.notifications_page_title),
                2,
                allowAutoDismiss = false,
                showDismiss = false)
        }
    }

    private fun onAliasInfoChanged(showAliasInfo: Boolean) {

        // The text depends on custom alert mode, and the same text is applied to every attached
        // alias row.
        val aliasInfo = if (viewModel.isForCustomAlert()) {
            getString(R.string.account_alias_info)
        } else {
            getString(R.string.default_account_no_alias_info)
        }

        val adapter = itemsRecycler.adapter as SelectedTopicAdapter
        adapter.topics.forEachIndexed { index, _topic ->
            if (adapter.getItemViewType(index) == R.layout.item_alias_cell) {
                val notification = itemsRecycler.layoutManager
                    ?.findViewByPosition(index)
                    ?.findViewById<NotificationCellView>(R.id.alias_notification)
                notification?.let {
                    if (showAliasInfo) {
                        notification.showMessage(aliasInfo, false, false)
                        notification.visibility = View.VISIBLE
                    } else {
                        notification.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun saveAlias(alias: String) {
        viewModel.addCurrency(alias)
    }

    /**
     * Routes by mode. Custom alert toggles the alias topic and reports a map from alias index to
     * whether the switch is now ON, which focusEditOnSelection receives back through
     * focusEditOnSelection's stream. Assets and trade each have their own toggle.
     */
    override fun onItemSwitch(item: TopicAdapterModel) {
        if (viewModel.isForCustomAlert()) {
            viewModel.enableDisableAliasTopic(item)
            viewModel.updateEditableItem(
                mapOf(viewModel.getAliasIndex(item) to (item.state == TopicAdapterModel.SwitchState.ON))
            )
        } else if (viewModel.isForAssets()) {
            viewModel.enableDisableAssetsTopic(item)
        } else {
            viewModel.enableDisableTradeTopic(item)
        }
    }

    override fun updateAccountAmount(item: TopicAdapterModel) {
        viewModel.changeAmount(item)
    }

    /**
     * Waits for the next layout pass so that focus and the keyboard are requested on an input that
     * has been laid out.
     */
    private fun attachLayoutListener(input: EditText) {
        // The listener removes itself on the next layout pass, so it requests focus and the
        // keyboard only once.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                input.viewTreeObserver.removeOnGlobalLayoutListener(this)
                input.requestFocus()
                val imgr: InputMethodManager? =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imgr?.showSoftInput(input, 1)
            }
        }
        input.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Shares the text rows with showSecondTopicHint, so whichever hint stream fires last sets the
     * text.
     */
    private fun showFirstTopicHint(show: Boolean) {
        val adapter = itemsRecycler.adapter as SelectedTopicAdapter
        adapter.topics.indices.forEach { index ->
            if (adapter.getItemViewType(index) == R.layout.item_text_cell) {
                val text = itemsRecycler.layoutManager
                    ?.findViewByPosition(index)
                    ?.findViewById<TextView>(R.id.item_text)

                text?.let {
                    if (show) {
                        text.text = getString(R.string.alias_input_first_topic_default_alias_hint)
                        text.visibility = View.VISIBLE
                    } else {
                        text.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun showSecondTopicHint(show: Boolean) {
        val adapter = itemsRecycler.adapter as SelectedTopicAdapter
        adapter.topics.indices.forEach { index ->
            if (adapter.getItemViewType(index) == R.layout.item_text_cell) {
                val text = itemsRecycler.layoutManager
                    ?.findViewByPosition(index)
                    ?.findViewById<TextView>(R.id.item_text)

                text?.let {
                    if (show) {
                        val rawText = getString(R.string.notifications_page_title)
                        text.text = rawText
                        text.visibility = View.VISIBLE
                    } else {
                        text.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun focusEditOnSelection(item: Map<Int, Boolean>) {
        // Only the first key of the map is used. For example, {2 to true} focuses the input of the
        // row at position 2 once it is laid out; {2 to false} does nothing.
        val key: Int = item.keys.toIntArray()[0]
        if (item[key] == true) {
            val itemView = itemsRecycler.layoutManager
                ?.findViewByPosition(key)
            // A row scrolled off screen has no view, so no focus is requested for it.
            if (itemView != null) {
                attachLayoutListener(itemView.findViewById<View>(R.id.input) as EditText)
            }
        }
    }

    private fun showPageMessage(message: String?, type: Int) {
        // For example, type 3 gives dismissable false while type 1 gives true; the dismiss button
        // is always shown.
        val dismissable = type != 3
        NotificationBanners.show(pageNotification,
            message,
            type,
            allowAutoDismiss = dismissable,
            showDismiss = true)
    }
}
