package app.shared.mobile.banking.base.security.login.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;

import app.R;
import app.mobile.banking.core.LayoutRes;

/**
 * The activation screens with a toolbar of their own and a content layout (the scanning screen):
 * {@link #onCreate()} lays out the screen ({@link #getLayoutRes()}) with the toolbar set by
 * {@link #setToolbar(int, int, int, int)}; the subclass then adds its content with
 * {@link #setContentLayout(int)}.
 */
public abstract class ActivationActivity extends app.mobile.banking.core.framework.session.login.activation.ActivationActivity {

    private int[] toolbarLayouts = new int[0];

    /**
     * Sets the toolbar layouts that {@link #onCreate()} puts into the screen; 0 leaves a part out.
     */
    public void setToolbar(int toolbarLayout, int menuLayout, int homeButtonLayout, int titleLayout) {
        toolbarLayouts = new int[]{toolbarLayout, menuLayout, homeButtonLayout, titleLayout};
    }

    @Override
    public void initViews() {
        onCreate();
    }

    /**
     * Lays out the screen and its toolbar; subclasses add their content after calling it.
     */
    public void onCreate() {
        setContentView(getLayoutRes());
        ViewGroup toolbarContainer = findViewById(R.id.activation_toolbar_container);
        for (int toolbarLayout : toolbarLayouts) {
            if (toolbarLayout != 0 && toolbarContainer != null) {
                LayoutInflater.from(this).inflate(toolbarLayout, toolbarContainer, true);
            }
        }
        View backButton = findViewById(R.id.toolbar_back_button);
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackPressed());
        }
    }

    public void setContentLayout(int contentLayout) {
        LayoutInflater.from(this).inflate(contentLayout, (ViewGroup) findViewById(R.id.activation_content_container), true);
    }

    public void setToolbarTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setActionBarTitle(title);
        }
    }

    /**
     * @return the screen's layout, which holds the toolbar and content containers
     */
    public int getLayoutRes() {
        return LayoutRes.activationLayout;
    }

    @Override
    public int getLayoutResource() {
        return getLayoutRes();
    }

    /**
     * @return the content layout of the screen
     */
    public abstract int getLayoutId();

    /**
     * Shows the scanning hint while the camera looks for a code.
     */
    public void setScanning(boolean scanning) {
        View scanningHint = findViewById(R.id.scanning_hint);
        if (scanningHint != null) {
            scanningHint.setVisibility(scanning ? View.VISIBLE : View.GONE);
        }
    }

    public void onServiceError(ExceptionElement exceptionElement) {
        onServiceException(exceptionElement);
    }

    public void closeScreen() {
        finish();
    }

    @Override
    protected void onPause() {
        onScreenPaused();
        super.onPause();
    }

    public void onScreenPaused() {
    }
}
