/*
 * Supplies the pages of the notification settings pager from the count it is given, creating a new
 * fragment for each position.
 */
package app.mobile.banking.core.feature.push.overview.screen.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.albedor.android.mbanking.feature.push_notifications.overview.ui.NotificationTopicsFragment
import push.notifications.settings.NotificationSettingsFragment

/**
 * The tabs of the notification settings: the channels first, then the topics.
 */
class NotificationsPagerAdapter(activity: FragmentActivity, private val count: Int) : FragmentStateAdapter(activity) {

    /**
     * Position 0 is the channel settings, and any other position below count is the topics page.
     */
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment =
        if (position == 0) NotificationSettingsFragment() else NotificationTopicsFragment()
}
