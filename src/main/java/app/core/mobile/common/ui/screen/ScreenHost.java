package app.core.mobile.common.ui.screen;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts a screen of the app, as the app's helpers see it (they show its progress
 * views while they load on its behalf).
 */
public abstract class ScreenHost extends AppCompatActivity {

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
