package app.core.mobile.common.ui.screen;

import app.R;

/**
 * The toolbar of a screen: its title and its progress indicator.
 */
public class ToolbarController {

    private final ScreenHost host;

    public ToolbarController(ScreenHost host) {
        this.host = host;
    }

    public void setTitle(CharSequence title) {
        host.setTitle(title);
    }

    public void setProgressVisible(boolean visible) {
        host.showProgress(visible, R.id.toolbar_progress);
    }

    public void showBackButton(boolean show) {
        host.getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }
}
