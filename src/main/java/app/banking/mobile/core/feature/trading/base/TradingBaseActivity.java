package app.banking.mobile.core.feature.trading.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.core.mobile.common.ui.screen.ScreenHost;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.ViewIds;

/**
 * A trading screen: a toolbar with the screen's title and icon, above the screen's own layout.
 */
public abstract class TradingBaseActivity extends ScreenHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getScreenLayout());
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(ViewIds.screenContent), true);
        Toolbar toolbar = findViewById(ViewIds.screenToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
        if (getIconResId() != 0) {
            toolbar.setLogo(getIconResId());
        }
        onInitialize(savedInstanceState);
        setTitle(getScreenTitle());
        onSetupViews();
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
     * Reads the screen's data, e.g. the intent's extras, before its views are set up.
     */
    public void onInitialize(Bundle savedInstanceState) {
    }

    /**
     * Looks up and fills the views of the screen's layout.
     */
    public void onSetupViews() {
    }

    public abstract String getFeatureName();

    /**
     * The screen's own layout, shown below the toolbar.
     */
    public abstract int getLayoutResId();

    /**
     * The layout around the screen's own one, holding the toolbar.
     */
    public int getScreenLayout() {
        return LayoutRes.defaultScreen;
    }

    /**
     * The title; by default the screen's label.
     */
    public String getScreenTitle() {
        return getTitle().toString();
    }

    /**
     * The icon shown in the toolbar; 0 for none.
     */
    public int getIconResId() {
        return 0;
    }

    public boolean isBackEnabled() {
        return true;
    }
}
