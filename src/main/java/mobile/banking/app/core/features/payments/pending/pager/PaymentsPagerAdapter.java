/*
 * Backs a list pager with one RecyclerView adapter per list; the adapters outlive the page
 * fragments. The constructor builds both adapters with their empty texts and click callbacks, and
 * setItems refreshes them. Each page fragment only displays the adapter handed to it. Position 0
 * gets the payments adapter and every other position gets the standing orders one; the number of
 * pages is the pageCount passed in.
 */
package mobile.banking.app.core.features.payments.pending.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.listitems.ListItem2;
import app.payments.list.PaymentListAdapter;
import mobile.banking.app.core.features.payments.pending.tabs.TabPageListener;

import java.util.List;

/**
 * The pages of the sign-later screen: page 0 lists payments, page 1 standing orders. Each page
 * shows its empty title and message while its list is empty.
 */
public class PaymentsPagerAdapter extends FragmentStatePagerAdapter {

    private final int pageCount;
    private final PaymentListAdapter paymentsAdapter;
    private final PaymentListAdapter standingOrdersAdapter;
    private final String paymentsEmptyTitle;
    private final String paymentsEmptyMessage;
    private final String standingOrdersEmptyTitle;
    private final String standingOrdersEmptyMessage;

    public PaymentsPagerAdapter(FragmentManager fragmentManager, int pageCount, final TabPageListener listener,
                                String paymentsEmptyTitle, String paymentsEmptyMessage,
                                String standingOrdersEmptyTitle, String standingOrdersEmptyMessage) {
        // Only the visible page's fragment is resumed; the others go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.paymentsEmptyTitle = paymentsEmptyTitle;
        this.paymentsEmptyMessage = paymentsEmptyMessage;
        this.standingOrdersEmptyTitle = standingOrdersEmptyTitle;
        this.standingOrdersEmptyMessage = standingOrdersEmptyMessage;
        // The adapters are built through an array so that each click lambda can reach its own
        // adapter, which does not exist yet when the lambda is created. The lambda turns the
        // tapped row position into an item index with section rows left out, then tells the
        // listener.
        final PaymentListAdapter[] adapters = new PaymentListAdapter[2];
        adapters[0] = new PaymentListAdapter(null, paymentsEmptyTitle, paymentsEmptyMessage, R.drawable.pull_to_refresh,
                position -> listener.onPaymentClicked(adapters[0].getItemIndexWithoutSections(position)));
        adapters[1] = new PaymentListAdapter(null, standingOrdersEmptyTitle, standingOrdersEmptyMessage,
                R.drawable.pull_to_refresh,
                position -> listener.onStandingOrderClicked(adapters[1].getItemIndexWithoutSections(position)));
        paymentsAdapter = adapters[0];
        standingOrdersAdapter = adapters[1];
    }

    public void setItems(List<ListItem2> paymentItems, List<ListItem2> standingOrderItems) {
        // The empty title, message and image are passed again with every update, so an empty list
        // keeps showing them.
        paymentsAdapter.updateItems(paymentItems, paymentsEmptyTitle, paymentsEmptyMessage, R.drawable.pull_to_refresh);
        standingOrdersAdapter.updateItems(standingOrderItems, standingOrdersEmptyTitle, standingOrdersEmptyMessage,
                R.drawable.pull_to_refresh);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ListPageFragment fragment = new ListPageFragment();
        fragment.adapter = position == 0 ? paymentsAdapter : standingOrdersAdapter;
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fragment restored from saved state does not come through getItem, so its adapter field
        // is empty. Here the adapter is set again and, if the view already exists, bound to the
        // list.
        ListPageFragment fragment = (ListPageFragment) super.instantiateItem(container, position);
        fragment.adapter = position == 0 ? paymentsAdapter : standingOrdersAdapter;
        if (fragment.getView() != null) {
            ((RecyclerView) fragment.getView()).setAdapter(fragment.adapter);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * One page: a list with the adapter of its tab.
     */
    public static class ListPageFragment extends Fragment {

        /**
         * Not saved with the fragment's state; only getItem and instantiateItem set it.
         */
        private RecyclerView.Adapter<?> adapter;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.page_payment_list, container, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }
}
