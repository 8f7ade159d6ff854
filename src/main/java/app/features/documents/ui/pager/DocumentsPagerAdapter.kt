/*
 * Page count and titles come from TAB_TITLES, while the state of each page comes from TAB_STATES
 * at the same index, so both arrays must keep the same length and order.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so each tab's onResume
 * refresh runs when that tab is shown.
 */
package app.features.documents.ui.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.features.documents.ui.TAB_STATES
import app.features.documents.ui.TAB_TITLES
import app.features.documents.ui.list.DocumentsFragment

/**
 * One page of documents per tab.
 */
class DocumentsPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = TAB_TITLES.size

    /**
     * Called only when the fragment manager has no fragment for this position yet, so a new tab is
     * created once per position.
     */
    override fun getItem(position: Int): Fragment = DocumentsFragment.newInstance(TAB_STATES[position])

    override fun getPageTitle(position: Int): CharSequence = context.getString(TAB_TITLES[position])
}
