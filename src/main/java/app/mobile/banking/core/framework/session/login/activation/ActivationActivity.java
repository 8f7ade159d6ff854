package app.mobile.banking.core.framework.session.login.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;

import app.R;
import app.config.DialogHelper;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutRes;
import bank.mobile.android.app.feature.activation.AuthenticationFlow;

/**
 * Base of the screens of the activation and login flow: a header (image and title), the screen's
 * content and a footer, with a progress overlay. It receives the login broadcasts: after a login
 * the flow offers the fingerprint login and goes on ({@link #finishFlow()}); a failed login shows
 * its error.
 */
public abstract class ActivationActivity extends BaseScreenActivity {

    private int contentLayout;
    private int headerLayout;
    private int footerLayout;

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showProgress(false);
            if ("mbanking.loginSuccess".equals(intent.getAction())) {
                getAuthenticationFlow().checkFingerprintSetup(ActivationActivity.this);
            } else {
                onServiceException((ExceptionElement) intent.getSerializableExtra("loginFailException"));
            }
        }
    };

    /**
     * Sets the layouts that {@link #initViews()} puts into the screen; 0 leaves a part empty.
     */
    public void setLayouts(int contentLayout, int toolbarLayout, int headerLayout, int footerLayout) {
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    public void initViews() {
        setContentView(getLayoutResource());
        inflateInto(R.id.activation_header_container, headerLayout);
        inflateInto(R.id.activation_content_container, contentLayout);
        inflateInto(R.id.activation_footer_container, footerLayout);
    }

    private void inflateInto(int containerId, int layout) {
        if (layout != 0) {
            LayoutInflater.from(this).inflate(layout, (ViewGroup) findViewById(containerId), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("mbanking.loginSuccess");
        filter.addAction("mbanking.loginFailure");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        super.onPause();
    }

    /**
     * A flow screen started from this one (e.g. the activation key input) passes its success on;
     * otherwise this screen takes input again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            onReset();
        }
    }

    @Override
    public String getFeatureName() {
        return Feature.activation.toString();
    }

    public int getLayoutResource() {
        return LayoutRes.activationLayout;
    }

    public int getHeaderImageResource() {
        return DrawableIds.activationHeaderImage;
    }

    public void setHeaderImage(int drawableRes) {
        ImageView headerImage = findViewById(R.id.activation_header_image);
        if (headerImage != null) {
            headerImage.setImageResource(drawableRes);
        }
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.activation_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showProgress(boolean visible) {
        View progress = findViewById(R.id.activation_progress);
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the error of a failed activation or login (the server's message, else a general one),
     * then resets the screen.
     */
    public void onServiceException(ExceptionElement serviceExceptionElement) {
        String message = serviceExceptionElement != null && serviceExceptionElement.getMessage() != null
                ? serviceExceptionElement.getMessage() : getString(R.string.login_failed_message);
        DialogHelper.showMessage(this, message);
        onReset();
    }

    /**
     * Puts the screen back into its input state.
     */
    public void onReset() {
        showProgress(false);
    }

    /**
     * The user goes to the device settings to set up the lock screen and a fingerprint; the flow goes on.
     */
    public void onFingerprintSettingsAccepted() {
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        finishFlow();
    }

    public void onFingerprintSettingsDeclined() {
        finishFlow();
    }

    /**
     * Ends the flow after the login: the terms of use or the main screen follow.
     */
    public void finishFlow() {
        getAuthenticationFlow().proceedAfterLogin(this);
        setResult(RESULT_OK);
        finish();
    }

    public AuthenticationFlow getAuthenticationFlow() {
        return ServiceLocator.getInstance().getSessionManager().getAuthenticationFlow();
    }
}
