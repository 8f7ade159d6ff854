package app.mobile.client.core.features.services.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.listitems.ListItem2;
import app.mobile.client.core.features.services.adapter.consultant.ConsultantListAdapter;

/**
 * Base of the service list screens: lays out the screen ({@link #getLayoutId()}) with the feature's
 * icon in the action bar, then {@link #initViews()} for the subclass to bind its views and load its
 * list. Taps on the list's rows come to {@link #onItemClick(ListItem2)}.
 */
public abstract class BaseActivity extends AppCompatActivity implements ConsultantListAdapter.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(getIconId());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return the name of the feature that the screen belongs to
     */
    public abstract String getFeatureName();

    public abstract int getLayoutId();

    /**
     * @return the layout of one row of the screen's list
     */
    public abstract int getLayoutRes();

    /**
     * @return the feature's icon, shown in the action bar
     */
    public int getIconId() {
        return 0;
    }

    /**
     * Binds the screen's views once it is laid out.
     */
    public void initViews() {
    }

    /**
     * A tapped row that the screen does not handle itself: nothing happens.
     */
    @Override
    public void onItemClick(ListItem2 item) {
    }

    /**
     * Shows or hides the loading view with the given id.
     */
    public void setLoading(boolean loading, int loadingViewId) {
        findViewById(loadingViewId).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the screen out and loads it again.
     */
    public void refresh() {
        recreate();
    }
}
