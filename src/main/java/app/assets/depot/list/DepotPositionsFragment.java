package app.assets.depot.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.exception_handling.model.MBankingException;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.utils.NoDataAvailableView;
import com.albedor.android.mbanking.feature.assets.depots.view.AccountDepotsActivity;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.model.DepotPositions;

import core.request.LogoutFuture;
import app.R;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.BankRequestService;
import app.network.request.ServiceCallback;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the positions of one depot, loading them page by page and adding each page to the list
 * already shown.
 */
public class DepotPositionsFragment extends Fragment {

    private DepotPositionListener positionClickListener;
    private DepotPositionAdapter adapter;
    private int lastEntry = 0;
    private int totalEntries = 0;
    private int loadGeneration = 0;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private NoDataAvailableView noDataView;
    private List<DepotPosition> positions = new ArrayList<>();
    private Depot depot;
    private BankRequestService privateServices;
    private String defaultCurrency = "";
    private String stockPiecesText;
    private boolean hasMore;
    private boolean zeroPosition = false;

    public static DepotPositionsFragment newInstance(
            String defaultCurrency, Depot depot, boolean zeroPosition) {
        DepotPositionsFragment fragment = new DepotPositionsFragment();
        Bundle args = new Bundle();
        args.putString("intent_default_currency", defaultCurrency);
        // These keys must match the ones read in onViewCreated.
        args.putSerializable("selected_depot", depot);
        args.putBoolean("intent_zero_position", zeroPosition);
        fragment.setArguments(args);

        return fragment;
    }

    private void refreshPositions() {
        refreshLayout.setRefreshing(true);
        loadPositions(depot, zeroPosition, true);
    }

    private void onPositionClicked(final int position) {
        if (positionClickListener != null) {
            // Indexes the fragment's own list. The adapter copies the same entries in the same
            // order.
            DepotPosition depotPosition = positions.get(position);
            positionClickListener.onPositionSelected(depot, depotPosition);
        }
    }

    private void onZeroPositionToggled(final boolean enabled) {
        zeroPosition = enabled;
        refreshLayout.setRefreshing(true);
        // A changed zero-position flag changes the result set, so loading starts again from the
        // first entry.
        loadPositions(depot, zeroPosition, true);
    }

    private void onShowMore() {
        // While a load is pending lastEntry may belong to a list that is about to be replaced.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.setRefreshing(true);
        // Continues after lastEntry and keeps the positions already loaded.
        loadPositions(depot, zeroPosition, false);
    }

    private void setupAdapter() {
        adapter = new DepotPositionAdapter(
                R.color.negative,
                R.color.positive,
                stockPiecesText,
                position -> onPositionClicked(position),
                enabled -> onZeroPositionToggled(enabled),
                () -> onShowMore()
        );
        recyclerView.setAdapter(adapter);
    }

    private boolean checkPrivateServices() {
        if (privateServices == null) {
            Logger.logException(new MBankingException("privateServices is null, but it should not be", getActivity()));
            // Returns true when the service is missing, the opposite sense to checkBookings.
            return true;
        }
        return false;
    }

    private boolean checkBookings(final LogoutFuture<? extends FnnResponse> accountBookings) {
        if (accountBookings == null) {
            Logger.logException(new MBankingException("accountBookings is null, but it should not be", getActivity()));
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_depot_positions, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noDataView = (NoDataAvailableView) v.findViewById(R.id.no_data_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> refreshPositions());
        return v;
    }

    /**
     * Called immediately after the create view method. We use this to read the arguments, set up
     * the adapter and load the first positions.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        depot = null;
        // Reset first so that a missing arguments bundle still gives defined values.
        zeroPosition = false;
        defaultCurrency = "";
        if (bundle != null) {
            depot = (Depot) bundle.getSerializable("selected_depot");
            zeroPosition = bundle.getBoolean("intent_zero_position");
            defaultCurrency = bundle.getString("intent_default_currency");
        }
        super.onViewCreated(view, savedInstanceState);
        stockPiecesText = getResources().getString(R.string.depot_position_stock_pieces);
        setupAdapter();
        ((AccountDepotsActivity) getActivity()).showProgress(true, R.id.progress);
        // The progress indicator shown above is hidden by updateView on every path of
        // loadPositions.
        loadPositions(depot, zeroPosition, true);
    }

    /**
     * Loads DepotPositions from private server, based on given parameters.
     *
     * @param depot                 The depot from which the positions are requested. It cannot be
     *                              null.
     * @param positionsWithAllValor The zero position flag passed on to the request.
     * @param startAgain            Whether loading starts again from the first entry.
     */
    private void loadPositions(
            final Depot depot, final boolean positionsWithAllValor, final boolean startAgain) {
        final int generation = ++loadGeneration;
        // Entries are requested 1-based: the first request asks for entry 1, and after a page
        // ending at lastEntry 20 the next asks for 21.
        int nextEntry = startAgain ? 1 : lastEntry + 1;
        // The service is looked up again on every load rather than kept from an earlier one.
        privateServices = ServiceLocator.getInstance()
                .getRequests()
                .getBankRequestService();
        if (checkPrivateServices()) {
            updateView(positions, hasMore, stockPiecesText);
            return;
        }

        LogoutFuture<DepotPositions> accountDepotPositions = privateServices
                .getDepotPositions(depot.getDepotId(), nextEntry, positionsWithAllValor, getActivity());
        if(!checkBookings(accountDepotPositions)) {
            updateView(positions, hasMore, stockPiecesText);
            return;
        }
        accountDepotPositions.addCallback(new ServiceCallback<DepotPositions>(getActivity()) {

            @Override
            public void onFailure(final Throwable t, final String errorBody) {
                if (generation != loadGeneration) {
                    return;
                }
                // On failure, the positions loaded so far and the previous hasMore are shown
                // again.
                updateView(positions, hasMore, stockPiecesText);
            }

            @Override
            public void onSuccess(final DepotPositions response) {
                if (generation != loadGeneration) {
                    return;
                }
                if (startAgain) {
                    // Starting again drops the accumulated list once the new first page arrives.
                    lastEntry = 0;
                    positions = new ArrayList<>();
                }
                if (response != null) {
                    if (response.getDepotPositionList() != null) {
                        positions.addAll(response.getDepotPositionList());
                    }
                    // A null response leaves lastEntry and totalEntries at their previous values.
                    lastEntry = response.getLastEntry();
                    totalEntries = response.getTotalEntries();
                }
                // A negative total is treated as unknown, so more is assumed. Example: lastEntry
                // 20 of 45 gives true, and 45 of 45 gives false.
                hasMore = totalEntries < 0 || lastEntry < totalEntries;
                updateView(positions, hasMore, stockPiecesText);
            }
        });
    }

    /**
     * The listener object which is defined as field trough
     * {@link #setPositionClickListener(DepotPositionListener)} will be notified when an
     * DepotPositon is being selected by click through the positions list.
     *
     * @param positionClickListener the listener object (can be null).
     */
    public void setPositionClickListener(final DepotPositionListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    /**
     * Updates page content with the received depot positions and shows the no data view if
     * there are none.
     *
     * @param depotPositions  List of positions, which should be displayed.
     * @param hasMore         Indicates if the depot has more positions to display.
     * @param stockPiecesText The text handed to the adapter for labeling the stock pieces.
     */
    private void updateView(
            final List<DepotPosition> depotPositions,
            final boolean hasMore,
            final String stockPiecesText
    ) {
        // hasMore controls whether the footer's show-more button is visible.
        adapter.setPositions(depotPositions,  zeroPosition, hasMore, stockPiecesText);
        // Scrolls back to the row that was on top before the rebind.
        final int topItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (topItemPosition >= 0) {
            recyclerView.smoothScrollToPosition(topItemPosition);
        }

        boolean hasData = depotPositions != null && !depotPositions.isEmpty();
        if (hasData) {
            noDataView.setVisibility(View.GONE);
            /* Only refresh the activity when the positions carry YTD percentages. */
            if (StringUtils.isNotBlank(depotPositions.get(0).getYtdPercentaged())) {
                ((AccountDepotsActivity) requireActivity()).refresh();
            }
        }
        else {
            // With no data, the adapter shows its empty-state row below this view.
            noDataView.setVisibility(View.VISIBLE);
        }

        ((AccountDepotsActivity) requireActivity())
                .showProgress(false, R.id.progress);
        // Stops the spinner for both the swipe refresh and the show-more or toggle reloads.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Public interface for getting notified when an user has selected an depo position.
     */
    public interface DepotPositionListener {

        /**
         * Callback method which is being invoked when an DepotPosition is being selected by user
         * interaction.
         *
         * @param depot    The depot of the position.
         * @param position The depotPosition object.
         */
        void onPositionSelected(final Depot depot, final DepotPosition position);
    }
}
