package app.banking.android.mbanking.feature.payments.scanner.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scanner screens: lays out the screen, sets up the action bar (up navigation with
 * the screen's icon) and the menu, and hands the life cycle on to the screen's hooks.
 */
public abstract class BaseScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getSupportActionBar() != null && isUpNavigationEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (getNavigationIcon() != 0) {
                getSupportActionBar().setHomeAsUpIndicator(getNavigationIcon());
            }
        }
        onViewCreated(savedInstanceState);
        onScreenSetup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScreenResume();
    }

    @Override
    protected void onPause() {
        onScreenPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item);
    }

    /**
     * The up button goes back; other items are not handled here.
     */
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void onScreenSetup() {
    }

    public void onScreenResume() {
    }

    public void onScreenPause() {
    }

    public abstract int getLayoutId();

    public abstract String getFeatureName();

    /**
     * The key of the screen's feature; its name unless the screen says otherwise.
     */
    public String getFeatureKey() {
        return getFeatureName();
    }

    public int getMenuResId() {
        return 0;
    }

    public int getNavigationIcon() {
        return 0;
    }

    public boolean isUpNavigationEnabled() {
        return false;
    }

    public boolean requiresLogin() {
        return true;
    }

    public String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }
}
