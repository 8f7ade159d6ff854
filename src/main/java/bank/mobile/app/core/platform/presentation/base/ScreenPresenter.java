package bank.mobile.app.core.platform.presentation.base;

import app.core.mobile.common.ui.screen.ScreenHost;

/**
 * Drives the views of a screen on behalf of the screen.
 */
public abstract class ScreenPresenter {

    private final ScreenHost host;

    protected ScreenPresenter(ScreenHost host) {
        this.host = host;
    }

    public ScreenHost getHost() {
        return host;
    }
}
