/*
 * Builds the documents screen on a collapsible-toolbar activity. initViews sets the layouts, runs
 * the base setup, sets the home indicator and the title, then wires a view pager to a tab layout.
 * setupPager must run before setupTabs, because setupWithViewPager creates the tabs from the
 * pager's adapter and viewPager is lateinit. Each tab then gets a custom view whose text comes
 * from TAB_TITLES by position, upper-cased when the config flag is set.
 */
package com.albedor.android.mbanking.feature.documents.ui

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.toolbar.CollapsibleToolbarActivity
import com.google.android.material.tabs.TabLayout
import com.albedor.android.mbanking.base.feature.model.Feature
import app.mobile.banking.core.DrawableIds
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.StringIds
import app.mobile.banking.core.ViewIds
import app.core.ServiceLocator
import app.features.documents.ui.TAB_TITLES
import app.features.documents.ui.pager.DocumentsPagerAdapter
import java.util.Locale

class DocumentsActivity : CollapsibleToolbarActivity() {

    lateinit var viewPager:ViewPager

    override fun getFeatureName(): String = Feature.documents.name

    override fun initViews() {
        setLayoutResources(LayoutIds.activity_documents, 0, LayoutIds.toolbar_header, LayoutIds.toolbar_content)
        super.initViews()

        setHomeIndicator(getHomeIndicatorRes())

        resources.getString(StringIds.documents).let {
            setTitle(it)
            setToolbarTitle(it)
        }

        setupPager()
        setupTabs()
    }

    fun setupPager(){
        viewPager = findViewById(ViewIds.documents_pager)
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = DocumentsPagerAdapter(supportFragmentManager, this)
    }

    fun setupTabs(){
        val useAllCaps = ServiceLocator.getInstance().config.getBoolean("useAllCapsTabs")
        val tabLayout: TabLayout = findViewById(ViewIds.tab_layout)

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.setupWithViewPager(viewPager)

        for (i in 0 until tabLayout.tabCount) {

            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(LayoutIds.tab_item)
            // TAB_TITLES is indexed by tab position, so it needs at least as many entries as the
            // adapter has pages, or this throws.
            val title = resources.getString(TAB_TITLES[i])
            val tabTitle =
                if (useAllCaps) title.uppercase(Locale.ROOT)
                else title
            // The safe cast gives null when the custom view has no tab_title view, and the text is
            // then left unset.
            val tabTextView = tab?.customView?.findViewById(ViewIds.tab_title) as TextView?
            tabTextView?.text = tabTitle
        }
    }

    override fun getHomeIndicatorRes(): Int {
        return DrawableIds.home_indicator
    }

}
