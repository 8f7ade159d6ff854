/*
 * Shows a terms document described by a NotificationsTermsModel, with a collapsing toolbar,
 * optional buttons and a WebView. createIntent stores the model in the extras, and initData reads
 * it back into termsModel. termsModel must be set before initViews runs, because the icon, title,
 * buttons and HTML all come from it. The screen reports its outcome through result codes: 1111 for
 * the positive button, 1234 for any other view passed to setResult(View), and 1122 for back. http
 * and https links in the page are handed to another app.
 */
package com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.model.NotificationsTermsModel;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.core.ServiceLocator;
import app.config.WebViewUtils;
import app.databinding.NotificationsTermsActivityBinding;
import app.logging.Logger;
import app.ui.toolbar.CollapsibleToolbarActivity;

import java.io.IOException;
import java.security.InvalidParameterException;

public class NotificationsTermsActivity extends CollapsibleToolbarActivity {

    public final String logTag = NotificationsTermsActivity.class.getSimpleName();

    public NotificationsTermsActivityBinding binding;

    public NotificationsTermsModel termsModel;

    /**
     * @param context {@link Context} to start the {@link android.content.Intent}
     * @param data    {@link NotificationsTermsModel} that defines the look and feel of the dialog screen.
     * @return The {@link Intent} to start the terms and conditions activity.
     */
    public static Intent createIntent(Context context, NotificationsTermsModel data) {
        Intent intent = new Intent(context, NotificationsTermsActivity.class);
        Bundle bundle = new Bundle();
        // The key "dialog_data" must match the lookup in initData.
        bundle.putSerializable("dialog_data", data);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void inflateContent(int layoutResId, @NonNull FrameLayout parent, boolean attachToParent) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResId, parent, attachToParent);
    }

    @Override
    public String getFeatureName() {
        return Feature.dialog.name();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Only a missing extras Bundle is rejected, and the cast below is not checked.
            throw new InvalidParameterException(NotificationsTermsActivity.class.getSimpleName() +
                    " requires the screenTitle, dialogTitle and dialogText to be defined and sent to this activity");
        }
        termsModel = (NotificationsTermsModel) extras.getSerializable("dialog_data");
    }

    @Override
    public void initViews() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The layouts are set before super.initViews(). setupViews and loadContent come after it
        // because they use binding, which is assigned only in inflateContent.
        setLayoutResources(LayoutIds.activity_notifications_terms, 0, LayoutIds.layout_collapsing_toolbar, LayoutIds.layout_toolbar_title);

        super.initViews();
        setupViews();
        loadContent();
    }

    @DrawableRes
    @Override
    public int getHomeIndicatorRes() {
        // A back arrow or a close icon, depending on the model flag.
        return termsModel.hasBackArrow() ? DrawableIds.ic_back_arrow : DrawableIds.ic_close;
    }

    public final void applyAllCapsSetting() {
        // One config flag sets the caps style of both buttons.
        boolean isAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsButtons");
        binding.primaryButton.setAllCaps(isAllCaps);
        binding.secondaryButton.setAllCaps(isAllCaps);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 1122 lets the caller tell a back press apart from the button results.
        setResult(1122);
        super.onBackPressed();
        finish();

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    public final void setupViews() {
        // check if buttons need to be visible
        if (termsModel.shouldShowButtons()) {
            // The sizing waits for a layout pass, because heights are 0 until then.
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example: a window height of 2000 and a root height of 1700 means 300 px of
                    // other window content, so the root is set to 1700 - 300 = 1400.
                    android.view.ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();

                    int screenHeight = binding.getRoot().getRootView().getHeight();

                    int rootViewHeight = binding.getRoot().getHeight();

                    // shrink the root by the height the rest of the window takes
                    params.height = rootViewHeight - (screenHeight - rootViewHeight);
                    binding.getRoot().setLayoutParams(params);
                    disableCollapseScroll();
                    setTitle("");
                    // Removing the listener keeps the shrink to a single run. Without it, the
                    // layout caused by setLayoutParams would shrink the root again.
                    binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            };
            binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }

        setHomeIndicator(getHomeIndicatorRes());

        applyAllCapsSetting();

        // The same title resource feeds both the activity title and the toolbar title.
        setTitle(getString(termsModel.getScreenTitle()));
        setToolbarTitle(getString(termsModel.getScreenTitle()));
        binding.setModel(termsModel);

        // hide the collapsing toolbar when the title should not scroll
        if (!termsModel.isTitleScrollable()) {
            // When the title should not scroll, the collapsing part is hidden.
            hideCollapsingToolbar();
        }

    }

    public final void loadContent() {
        try {
            // A read failure is only logged, and the screen stays open.
            WebViewUtils.loadHtmlResource(this, binding.contentWebView, termsModel.getContentHtml());
        } catch (IOException ex) {
            Logger.error(logTag, "Failed to read the given raw xml file.", ex);
        }

        binding.contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setResult(View view) {
        // Intended as a click handler: a view with id positive_button gives 1111, and any other
        // view gives 1234.
        setResult(view.getId() == ViewIds.positive_button ? 1111 : 1234);
        finish();

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
