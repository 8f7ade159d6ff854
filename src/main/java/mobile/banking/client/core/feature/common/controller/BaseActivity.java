package mobile.banking.client.core.feature.common.controller;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the form screens: the screen's theme ({@link #getStyleRes()}) and layout
 * ({@link #getThemeRes()}), the home indicator that closes the screen, then {@link #initViews()}
 * for the subclass to bind its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getStyleRes() != 0) {
            setTheme(getStyleRes());
        }
        super.onCreate(savedInstanceState);
        setContentView(getThemeRes());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && getHomeIndicatorIcon() != 0) {
            actionBar.setHomeAsUpIndicator(getHomeIndicatorIcon());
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

    /**
     * @return the layout that the screen shows
     */
    public abstract int getThemeRes();

    /**
     * @return the screen's theme, or 0 to keep the one of the manifest
     */
    public int getStyleRes() {
        return 0;
    }

    /**
     * @return the icon of the home indicator, or 0 for none
     */
    public int getHomeIndicatorIcon() {
        return 0;
    }

    /**
     * Binds the screen's views once it is laid out.
     */
    public void initViews() {
    }
}
