/*
 * Creates the previews tab of an account: newInstance puts the account into the fragment's
 * arguments and returns the fragment. The fragment inflates its layout and wires one button that
 * asks the hosting AccountBookingsActivity to open the pending payments. The fragment must be
 * hosted by that activity, since the click handler casts its activity to it.
 */
package app.assets.bookings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.assets.bookings.view.AccountBookingsActivity
import com.albedor.android.mbanking.feature.assets.model.Account

/**
 * Builds the previews tab of an account: the entry to the account's pending payments.
 */
class BookingsFragmentFactory {

    companion object {
        fun newInstance(account: Account): Fragment {
            val fragment = PendingPaymentsEntryFragment()
            // Arguments are kept by the fragment manager, so the account survives the fragment
            // being recreated; it is serialized under the key "selected_account".
            fragment.arguments = Bundle().apply { putSerializable("selected_account", account) }
            return fragment
        }
    }

    class PendingPaymentsEntryFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(LayoutIds.fragmentAccountPreviews, container, false)
            // The !! throws a NullPointerException at creation if the inflated layout has no view
            // with this id.
            view.findViewById<View>(ViewIds.pendingPaymentsButton)!!.setOnClickListener {
                (activity as AccountBookingsActivity).openPendingPayments()
            }
            return view
        }
    }
}
