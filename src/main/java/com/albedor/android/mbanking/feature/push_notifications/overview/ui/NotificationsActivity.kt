/*
 * Shows the notifications overview: a collapsing toolbar with two tabs kept in step with a
 * ViewPager2 whose pages come from NotificationsPagerAdapter. initViews sets the layouts, builds
 * the tabs, then the pager, then gets NotificationsViewModel from a factory and forwards its
 * shouldShow value into a lazily created OverviewViewModel. A touch outside a focused EditText
 * clears its focus and hides the keyboard, and the notifications view model is disposed when the
 * activity is destroyed.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.ui

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.core.ServiceLocator
import app.ui.toolbar.CollapsibleToolbarActivity
import app.mobile.banking.core.feature.push.overview.screen.NotificationsViewModel
import app.mobile.banking.core.feature.push.overview.screen.OverviewViewModel
import app.mobile.banking.core.feature.push.overview.screen.pager.NotificationsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.albedor.android.mbanking.base.feature.model.Feature
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory

class NotificationsActivity : CollapsibleToolbarActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    /**
     * Created on first access through the default factory and scoped to this activity's view model
     * store, so it lives as long as the activity's store.
     */
    private val viewModelLazy: Lazy<OverviewViewModel> = ViewModelLazy(
            OverviewViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory }
    )
    /**
     * Assigned in initViews; onDestroy reads it, so initViews must have run before the activity is
     * destroyed.
     */
    private lateinit var viewModel: NotificationsViewModel

    override fun getFeatureName(): String {
        return Feature.notificationsSettings.name
    }

    /**
     * Works only on ACTION_DOWN, and always passes the event on to super, so hiding the keyboard
     * never consumes the touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus

            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw coordinates are screen-relative, like the global visible rect; for example,
                // a field spanning y 200 to 300 and a tap at y 500 clears focus.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }


    override fun initViews() {
        // The layouts must be set before super.initViews(), and the tab layout and pager are
        // looked up only after that call.
        setLayoutResources(
                R.layout.activity_notifications,
                0,
                R.layout.toolbar_collapsing,
                R.layout.toolbar_tabs
        )

        super.initViews()

        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)

        setHomeIndicator(getHomeIndicatorRes())
        val titleRes = R.string.notifications_overview
        setTitle(getString(titleRes))
        setToolbarTitle(getString(titleRes))
        // Tabs must come first because setupViewPager sizes the adapter from tabCount; in the
        // other order the adapter would get a count of 0.
        setupTabs()
        setupViewPager()

        viewModel = ViewModelProvider(this, BaseViewModelFactory(this, ViewModelTypes.NOTIFICATIONS))
                .get(NotificationsViewModel::class.java)


        // The observer is bound to this activity's lifecycle; each shouldShow value is copied into
        // OverviewViewModel, which is created on the first value.
        viewModel.getShouldShow().observe(this) { shouldShow ->
            getOverviewViewModel().setShouldShow(shouldShow)
        }
    }

    override fun getHomeIndicatorRes() = R.drawable.ic_arrow_back

    /**
     * If the inflated toolbar_tab_item has no tab_title view, the safe calls skip the text and the
     * tab is still added, without a label.
     */
    fun addTab(allCapsEnabled: Boolean, tabName: String) {
        val tab: TabLayout.Tab = tabLayout.newTab().setCustomView(R.layout.toolbar_tab_item)

        val tabTextView = tab.customView?.findViewById<TextView>(R.id.tab_title)
        tabTextView?.text = tabName
        tabTextView?.isAllCaps = allCapsEnabled
        tabLayout.addTab(tab)
    }

    fun setupTabs() {
        // One config flag sets all-caps for both tabs.
        val allCapsEnabled = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsTabs")

        val channelsTabText = getString(R.string.notifications_overview_channels)
        addTab(allCapsEnabled, channelsTabText)

        val topicsTabText = getString(R.string.notifications_overview_topics)
        addTab(allCapsEnabled, topicsTabText)


        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
    }

    fun setupViewPager() {
        // With two pages, a limit of 2 keeps both pages created while either one is shown.
        viewPager.offscreenPageLimit = 2
        val count = tabLayout.tabCount
        val adapter = NotificationsPagerAdapter(this, count)
        viewPager.adapter = adapter

        setupTabListeners()
    }

    /**
     * Syncs in both directions, tab to page and page to tab; selecting a tab that is already
     * selected goes to onTabReselected, which does nothing.
     */
    fun setupTabListeners() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getTabAt gives null for a position with no tab, and then no tab is selected.
                val tab: TabLayout.Tab? = tabLayout.getTabAt(position)
                tab?.select()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy() and needs viewModel to be already set.
        viewModel.dispose()
    }

    fun getOverviewViewModel(): OverviewViewModel {
        return viewModelLazy.value
    }

    override fun hasCustomToolbar(): Boolean {
        return true
    }
}
