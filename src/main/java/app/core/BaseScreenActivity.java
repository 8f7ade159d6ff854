package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.R;
import app.core.mobile.common.ui.screen.ScreenHost;

/**
 * Base of the app's screens: applies the screen's theme and style, runs the create hook, reads the
 * screen's data, lays out the screen frame (custom toolbar, content, bottom bar) and lets the
 * subclass bind its views. Resuming the screen runs {@link #onScreenResumed()}.
 */
public abstract class BaseScreenActivity extends ScreenHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeRes());
        if (getStyleRes() != 0) {
            getTheme().applyStyle(getStyleRes(), true);
        }
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
        initData(savedInstanceState);
        setContentView(R.layout.screen_base);
        initViews();
    }

    /**
     * A screen brought back to the front by a new intent starts over: {@link #onReset()}.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onReset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScreenResumed();
    }

    /**
     * Reads the screen's data (usually the extras of its intent) before its views are laid out.
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Binds the views of the screen frame; subclasses add their content after calling it.
     */
    public void initViews() {
        findViewById(R.id.custom_toolbar_root).setVisibility(hasCustomToolbar() ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottom_bar).setVisibility(isBottomBarHidden() ? View.GONE : View.VISIBLE);
    }

    public void onScreenResumed() {
    }

    /**
     * Puts the screen back into its first state (drops results waiting to be shown).
     */
    public void onReset() {
    }

    /**
     * Run when the screen finds no login data: the screen closes.
     */
    public void handleMissingSession() {
        finish();
    }

    /**
     * @return true for the first screen of a feature, the one its menu entry opens
     */
    public boolean isRootScreen() {
        return false;
    }

    /**
     * @return true for a screen that shows one item of a list (opened from another screen)
     */
    public boolean isDetailScreen() {
        return false;
    }

    @Override
    public int getThemeRes() {
        return R.style.ScreenTheme;
    }

    /**
     * @return a style applied on top of the theme, or 0 for none
     */
    public int getStyleRes() {
        return 0;
    }

    public boolean hasCustomToolbar() {
        return false;
    }

    public boolean isBottomBarHidden() {
        return true;
    }

    /**
     * @return the icon of the toolbar's home indicator, 0 for the default back arrow
     */
    public int getHomeIndicatorRes() {
        return 0;
    }

    /**
     * The screen's notification banner was dismissed.
     */
    public void onNotificationDismissed() {
    }
}
