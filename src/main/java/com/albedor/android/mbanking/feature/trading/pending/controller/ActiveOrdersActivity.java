/*
 * Shows the user's active trading orders as a list with a header row, fetched from the order
 * overview service, and opens a details screen when an order is tapped. initViews binds the list
 * and no-data views. Both onLoadContent and the refresh menu item call loadActiveOrders. Its
 * callback rebuilds the model, the header and the adapter, and switches between the list and the
 * no-data view. The ordersModel field is shared: the load callback replaces it and the click
 * listener reads it, so a tap resolves against the latest successful load.
 */
package com.albedor.android.mbanking.feature.trading.pending.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.utils.NoDataAvailableView;
import com.albedor.android.mbanking.feature.trading.pending.model.OrderOverviewResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;

import app.mobile.banking.core.DrawableIds;
import app.mobile.client.base.FeatureIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.config.AccessibilityTextHelper;
import app.network.request.ServiceCallback;
import app.core.ServiceLocator;
import app.mobile.client.base.ui.orders.controller.BaseOrdersActivity;
import app.trading.overview.adapter.TradingEntryAdapter;
import app.trading.overview.model.OrderOverviewModel;
import app.trading.overview.model.TradingOrderEntry;

import java.util.List;

public class ActiveOrdersActivity extends BaseOrdersActivity {

    public ListView listView;
    public OrderOverviewResponse overviewResponse;
    public NoDataAvailableView noDataView;
    /**
     * Replaced on each non-null successful response and null before the first one; the click
     * listener is attached only after it has been assigned.
     */
    public OrderOverviewModel ordersModel;

    /**
     * item click event of the list that loads the details of the selected item in a
     * new view.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

	// Row 0 is the header added in onSuccess, so position - 1 indexes the active orders the rows
	// were built from.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // first position is a header!
	    if (position < listView.getHeaderViewsCount()) {
		return;
	    }
	    TradingOrder tradingOrder = ordersModel.getActiveOrders().get(position - 1);
	    Intent i = new Intent(getApplicationContext(), ActiveOrderDetailsActivity.class);
	    // The extra key is a plain literal, so the details screen has to read exactly the same
	    // key.
	    i.putExtra("selected_trading_order", tradingOrder);
	    ServiceLocator.getInstance().getNavigator().startIfAllowed(ActiveOrdersActivity.this, i, false);
	}
    };

    /**
     * sets the no data available title
     */
    public final void setNoDataTitle() {
	noDataView.setTitle(getString(StringIds.no_active_orders));
    }

    /**
     * loads the active orders
     */
    public final void loadActiveOrders() {
	// A missing adapter means nothing has loaded yet, so the full progress container is shown; on
	// later loads the list stays up and only the refresh indicator spins.
	if (listView.getAdapter() == null) {
	    showProgress(true, ViewIds.progress_container);
	} else {
	    getRefreshHandler().setRefreshing(true);
	}

	ServiceLocator.getInstance().getRequests().getBankRequestService().getOrderOverview(this)
		.addCallback(new ServiceCallback<OrderOverviewResponse>(this) {
	    @Override
	    public void onFailure(Throwable throwable, String errorCode) {
		// Both indicators are cleared because either one may have been started; the list's
		// visibility and adapter are left untouched here.
		showProgress(false, ViewIds.progress_container);
		getRefreshHandler().setRefreshing(false);

		setNoDataVisible(true);
	    }

	    @Override
	    public void onSuccess(OrderOverviewResponse response) {
		// A null response skips every list update and falls through to clearing the indicators
		// below.
		if (response != null) {
		    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflated on every successful response but attached only once, below.
		    View headerView = inflater.inflate(LayoutIds.list_header, listView, false);
		    ((TextView) headerView.findViewById(ViewIds.header_title))
			.setText(getResources().getString(StringIds.active_orders_header));
		    headerView.setFocusable(true);
		    AccessibilityTextHelper.setHeaderDescription(headerView.findViewById(ViewIds.header_title));
		    overviewResponse = response;

		    ordersModel = new OrderOverviewModel(overviewResponse);
		    List<TradingOrderEntry> orderEntries = ordersModel.getOrderEntries();
		    // Null or empty entries hide the list and show the no-data view instead.
		    if (orderEntries != null && orderEntries.size() > 0) {
			setNoDataVisible(false);
			listView.setVisibility(View.VISIBLE);
			// The guard keeps repeated loads from stacking a second header, which would also shift
			// the position - 1 mapping used by the click listener.
			if (listView.getHeaderViewsCount() == 0) {
			    listView.addHeaderView(headerView);
			}
			TradingEntryAdapter adapter = new TradingEntryAdapter(ActiveOrdersActivity.this,
				orderEntries);
			// A new adapter is set on each load rather than updating the old one, so the rows
			// match exactly this response.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		    } else {
			listView.setVisibility(View.GONE);
			setNoDataVisible(true);
		    }
		}
		// Runs whether or not the response was null.
		showProgress(false, ViewIds.progress_container);
		getRefreshHandler().setRefreshing(false);
	    }
	});
    }

    /**
     * when no data is showed, the list is hidden and the no data text is
     * showed
     * 
     * @param showNoData
     *            whether we should showNoData or not
     */
    public final void setNoDataVisible(boolean showNoData) {
	if (showNoData) {
	    noDataView.setVisibility(View.VISIBLE);
	} else {
	    noDataView.setVisibility(View.GONE);
	}
    }

    @Override
    public String getFeatureName() {
	return Feature.activeOrders.featureName;
    }

    @Override
    public void onLoadContent() {
	super.onLoadContent();
	// Every content load fetches again from the service.
	loadActiveOrders();
    }

    @Override
    public void initViews() {
	super.initViews();
	// loadActiveOrders and setNoDataTitle dereference these fields, so initViews must run before
	// either of them.
	listView = (ListView) findViewById(ViewIds.active_orders_list);
	noDataView = (NoDataAvailableView) findViewById(ViewIds.no_data_view);
	setNoDataTitle();
    }

    /**
     * @return icon to be used for this view in the menu
     */
    @Override
    public int getMenuIconResId() {
	return DrawableIds.trading_icon_small;
    }

    /**
     * @return layout associated with this view
     */
    @Override
    public int getLayoutResId() {
	return LayoutIds.activity_active_pending_order;
    }

    /**
     * @return the feature id
     */
    @Override
    public int getOrderFeatureId() {
	return FeatureIds.KEY_TRADINGANDACTIVEORDER;
    }

    @Override
    public boolean onOptionsItemClicked(MenuItem item) {
	// Refresh reuses the same load path; after a successful load the adapter is already set, so
	// only the refresh indicator shows.
	if (item.getItemId() == ViewIds.menu_refresh) {
	    loadActiveOrders();
	    return true;
	}
	return super.onOptionsItemClicked(item);
    }

}
