package com.albedor.android.mbanking.feature.payments.ebills.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.platform.base.BaseActivity;
import app.core.ServiceLocator;
import app.mobile.banking.core.platform.ebills.EBillService;
import app.mobile.banking.core.platform.web.menu.WebMenuController;

/**
 * Shows one e-bill page whose address arrives in the "load_ebill_url" extra, opened from another
 * screen's pop-up window.
 */
public class EBillRegistrationWebViewActivity extends BaseActivity {

    public static final String TAG = EBillRegistrationWebViewActivity.class.toString();
    public EBillService ebillService;
    public String ebillUrl;

    /**
     * Guards loadPage so the page is loaded at most once per activity instance.
     */
    public boolean firstLoad = true;
    /**
     * Set only once onPrepareOptionsMenu has run, so onRefreshRequested and handleMenuItem depend
     * on the menu having been prepared.
     */
    public WebMenuController menuController;

    @Override
    public void onRefreshRequested() {
        this.menuController.refresh();
    }

    @Override
    public String getFeatureName() {
        return Feature.eBills.featureName;
    }

    @Override
    public String getFeatureGroup() {
        return Feature.payments.name();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        super.readIntentExtras(savedInstanceState);
        ebillService = new EBillService(HttpConfiguration.fromConfig(ServiceLocator.getInstance()
                .getConfig().getConfig("http.ebills")),
                ServiceLocator.getInstance().getRequests().getBankRequestService().getKeyStore(),
                ServiceLocator.getInstance().getRequests().getBankRequestService().getKeystorePassword());

        // With no extras, ebillUrl stays null, and both getUrl and loadPage then use null.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ebillUrl = extras.getString("load_ebill_url");
        }
    }

    /**
     * Fits wide pages to the screen and allows pinch zoom; skipped when the base class did not
     * create a WebView.
     */
    @Override
    public void setupWebView() {
        super.setupWebView();
        if (webView != null) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
        }
    }

    @Override
    public int getLayoutId() {
        return DrawableIds.web_view_layout;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A new controller is bound to the current WebView every time the menu is prepared.
        menuController = new WebMenuController(this, webView);
        menuController.prepareMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getTitleResId() {
        return LayoutIds.ebills_title;
    }

    @Override
    public String getUrl() {
        return ebillUrl;
    }

    @Override
    public int getLabelResId() {
        return StringIds.ebills_label;
    }

    @Override
    public int getThemeResId() {
        return LayoutRes.ebills_theme;
    }

    /**
     * Later calls do nothing, so recreating the page setup does not navigate away from what the
     * user has reached.
     */
    @Override
    public void loadPage() {
        if (firstLoad) {
            webView.loadUrl(ebillUrl);
        }
        firstLoad = false;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        return this.menuController.handleItem(item);
    }

    @Override
    public boolean hasCustomToolbar() {
        return false;
    }

    @Override
    public boolean isTitleEnabled() {
        return true;
    }

    @Override
    public boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    public boolean isWebViewEnabled() {
        return true;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public boolean isOverviewModeEnabled() {
        return true;
    }

    @Override
    public boolean isProgressHidden() {
        return false;
    }
}
