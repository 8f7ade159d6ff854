package app.core.mobile.common.ui.screen;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.R;

/**
 * The activity that hosts a screen of the app, as the app's helpers see it (they show its progress
 * views while they load on its behalf). A screen that names its layout ({@link #getScreenLayout()})
 * is laid out here: theme, layout, action bar, then {@link #onCreateActivity(Bundle)} and
 * {@link #loadContent()}.
 */
public abstract class ScreenHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeRes() != 0) {
            setTheme(getThemeRes());
        }
        super.onCreate(savedInstanceState);
        if (getScreenLayout() != 0) {
            setContentView(getScreenLayout());
            if (isToolbarEnabled()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            onCreateActivity(savedInstanceState);
            loadContent();
        }
    }

    /**
     * The create hook, run before the screen's content is loaded.
     */
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    /**
     * Loads the screen's content once the screen is laid out.
     */
    public void loadContent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        if (isShareEnabled()) {
            menu.add(Menu.NONE, R.id.share_item, Menu.NONE, R.string.share_item)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuItemSelected(item);
    }

    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackNavigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's back arrow was pressed.
     */
    public void onBackNavigation() {
        onBackPressed();
    }

    /**
     * @return the name of the feature that the screen belongs to
     */
    public abstract String getFeatureName();

    /**
     * @return the screen's theme, or 0 to keep the one of the manifest
     */
    public int getThemeRes() {
        return 0;
    }

    /**
     * @return the screen's layout, or 0 when the subclass lays the screen out itself
     */
    public int getScreenLayout() {
        return 0;
    }

    public int getMenuResId() {
        return 0;
    }

    /**
     * @return true to show the action bar's back arrow
     */
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * @return true to offer a share item in the menu
     */
    public boolean isShareEnabled() {
        return false;
    }

    /**
     * @return the tab that a tabbed screen shows first
     */
    public int getDefaultTab() {
        return 0;
    }

    public ToolbarController getToolbarController() {
        return new ToolbarController(this);
    }

    /**
     * Shows or hides the progress view with the given id.
     */
    public void showProgress(boolean visible, int progressViewId) {
        findViewById(progressViewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The string with the given id, its placeholders filled with the given values.
     */
    public String getFormattedString(int stringResId, Object... values) {
        return getString(stringResId, values);
    }
}
