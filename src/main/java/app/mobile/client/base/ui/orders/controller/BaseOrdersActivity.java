package app.mobile.client.base.ui.orders.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import app.core.mobile.common.ui.screen.ScreenHost;
import app.mobile.banking.core.ViewIds;

/**
 * A screen listing orders: the list can be pulled down, or refreshed from the menu, to load the
 * orders again.
 */
public abstract class BaseOrdersActivity extends ScreenHost {

    private SwipeRefreshLayout refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        onLoadContent();
    }

    /**
     * Looks up the views of the layout.
     */
    public void initViews() {
        refreshHandler = findViewById(ViewIds.refresh_layout);
        refreshHandler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadContent();
            }
        });
    }

    /**
     * Loads the orders shown.
     */
    public void onLoadContent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.orders_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemClicked(item);
    }

    public boolean onOptionsItemClicked(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public SwipeRefreshLayout getRefreshHandler() {
        return refreshHandler;
    }

    public abstract String getFeatureName();

    public abstract int getLayoutResId();

    /**
     * @return icon of this screen in the menu
     */
    public abstract int getMenuIconResId();

    /**
     * @return the id of the feature (Context.getFeatureId is a different member)
     */
    public abstract int getOrderFeatureId();
}
