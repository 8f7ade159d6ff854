package app.mobile.banking.client.base.wizard.page;

import android.view.View;
import android.view.ViewGroup;

/**
 * One step of a wizard: it builds its view once and is told when it is shown.
 *
 * @param <H> the wizard activity hosting the page
 * @param <M> the page's model
 */
public abstract class WizardPage<H, M> {

    protected final H host;
    protected final M model;

    public WizardPage(H host, M model) {
        this.host = host;
        this.model = model;
    }

    public abstract View createView(ViewGroup container);

    public void onShow() {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void onModelChanged() {
    }

    public boolean validate() {
        return true;
    }

    public boolean skipsConnectivityCheck() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public boolean canGoBack() {
        return true;
    }

    public void onNavigate(Object navigationKey, boolean isNextPress) {
    }

    public void refresh() {
        onShow();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }
}
