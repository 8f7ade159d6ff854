package app.mobile.android.banking.ui.screens.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the map screens: lays out the screen ({@link #getLayoutId()}, by default its content
 * layout {@link #getLayoutResId()}), then runs {@link #onContentCreated()} and
 * {@link #initViews()}; resuming and pausing the screen run {@link #onActivityResumed()} and
 * {@link #onActivityPaused()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeId() != 0) {
            setTheme(getThemeId());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onContentCreated();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onActivityResumed();
    }

    @Override
    protected void onPause() {
        onActivityPaused();
        super.onPause();
    }

    /**
     * @return the layout of the screen's content
     */
    public abstract int getLayoutResId();

    /**
     * @return the layout of the whole screen; a screen that adds views around its content names
     * its own
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * @return the screen's theme, or 0 to keep the one of the manifest
     */
    public int getThemeId() {
        return 0;
    }

    /**
     * Run once the screen is laid out, before {@link #initViews()}.
     */
    public void onContentCreated() {
    }

    public void initViews() {
    }

    public void onActivityResumed() {
    }

    public void onActivityPaused() {
    }
}
