/*
 * Feeds a two-tab pager with list fragments whose adapters live in this pager adapter, not in the
 * fragments. The constructor builds one PaymentListAdapter per tab and keeps the raw visa lists in
 * data. setData replaces those lists and pushes grouped rows into each adapter, and a row tap maps
 * its list position back to the visa in data. instantiateItem hands the tab's adapter to fragments
 * that the pager restores from saved state.
 */
package app.client.mobile.core.feature.payments.visa.adapter;

import android.content.Context;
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

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.visieren.model.VisaWithPayment;

import app.R;
import app.client.mobile.core.feature.payments.visa.helper.VisaHelper;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.listitems.ListItem2;
import app.payments.list.PaymentListAdapter;
import app.platform.grouping.ItemGrouper;
import app.platform.items.AccountOrderItem;
import mobile.banking.app.core.features.payments.pending.mapping.PaymentOrderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the visa screen: page 0 lists the payments, page 1 the standing orders waiting for
 * approval. A tapped row is reported with its kind, "VISA_PAYMENTS" or "STANDING_ORDERS".
 */
public class VisaPagerAdapter extends FragmentStatePagerAdapter {

    private final int pageCount;
    private final Context context;
    /**
     * Created once and reused, so new or restored fragments show the current rows; there are only
     * two, so pageCount must not exceed two.
     */
    private final PaymentListAdapter[] adapters = new PaymentListAdapter[2];
    private final List<List<VisaWithPayment>> data = new ArrayList<>();

    public VisaPagerAdapter(FragmentManager fragmentManager, int pageCount, Context context, VisaHelper visaHelper,
                            final ActionListener listener) {
        // Only the visible page's fragment is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.context = context;
        // Two null slots let setData use set(0) and set(1); until then neither tab has a list.
        data.add(null);
        data.add(null);
        final String[] types = {"VISA_PAYMENTS", "STANDING_ORDERS"};
        for (int i = 0; i < 2; i++) {
            // A final copy of the loop index for the lambda; the positions passed in count section
            // headers, so they are mapped to an index in the tab's visa list.
            final int page = i;
            adapters[i] = new PaymentListAdapter(null, context.getString(R.string.visa_empty_title),
                    context.getString(R.string.visa_empty_message), R.drawable.pull_to_refresh,
                    position -> listener.onAction(types[page],
                            data.get(page).get(adapters[page].getItemIndexWithoutSections(position))));
        }
    }

    /**
     * A null list shows the page's no-data state.
     */
    public void setData(List<VisaWithPayment> payments, List<VisaWithPayment> standingOrders) {
        data.set(0, payments);
        data.set(1, standingOrders);
        for (int i = 0; i < 2; i++) {
            adapters[i].updateItems(toItems(data.get(i)), context.getString(R.string.visa_empty_title),
                    context.getString(R.string.visa_empty_message), R.drawable.pull_to_refresh);
        }
    }

    private List<ListItem2> toItems(List<VisaWithPayment> visas) {
        if (visas == null) {
            return null;
        }
        List<AccountOrderItem> items = new ArrayList<>();
        for (VisaWithPayment visa : visas) {
            PaymentOrder order = visa.getPaymentOrder();
            // Each visa becomes a row built from its payment order, in the base currency and with
            // the configured currency placement, before the rows are grouped.
            items.add(PaymentOrderMapper.toAccountOrderItem(null, order, BackendResponseUtils.getBaseCurrency(),
                    FeatureConfig.isCurrencyAlwaysShownAsPostfix()));
        }
        return ItemGrouper.group(items, null, false);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        fragment.adapter = adapters[position];
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageFragment fragment = (PageFragment) super.instantiateItem(container, position);
        // A fragment that the system recreates from saved state is built without an adapter, so
        // the tab's adapter is assigned and, if the view already exists, set on the RecyclerView
        // that onCreateView returns as its root.
        if (fragment.adapter != adapters[position]) {
            fragment.adapter = adapters[position];
            if (fragment.getView() != null) {
                ((RecyclerView) fragment.getView()).setAdapter(fragment.adapter);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Told which visa was tapped, with the kind of its page.
     */
    public interface ActionListener {
        void onAction(String type, VisaWithPayment visaWithPayment);
    }

    /**
     * One page: a list with the adapter of its tab.
     */
    public static class PageFragment extends Fragment {

        /**
         * Null in a fragment that the system recreates, until instantiateItem assigns it.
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
