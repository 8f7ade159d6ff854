/*
 * Shows a web page in a WebView with JavaScript on and zoom, refresh, print, share and cache off,
 * and requires a session. The start URL comes from an intent extra, or else from the
 * certPinningFeature config with an optional language suffix. loadPage limits the shared
 * CertWebClient to that URL's host before loading it. CertWebClient and the toolbar FileDownloader
 * both use the http.certPinningFeature HTTP configuration. A page's file input opens an image
 * picker, and the picked URIs go back through the stored callback. fileChooserPending stops the
 * reload that would otherwise follow the picker's return, and a config flag switches on back and
 * forward menu items.
 */
package com.albedor.android.mbanking.feature.customer_portal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.mobile.banking.core.platform.base.BaseActivity;
import app.base.BaseWebViewClient;
import app.base.FileDownloader;
import app.core.ServiceLocator;
import app.base.ToolbarAction;
import app.callback.ProgressCallback;
import app.config.LocaleHelper;
import app.config.WebViewUtils;
import app.http.ConfiguredHttpClient;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class CertWebViewActivity extends BaseActivity {

    /**
     * Set by loadPage and returned by getUrl; appendLanguageToUrl extends it in place.
     */
    public String currentUrl;

    public CertWebClient webClient;
    /**
     * Stored by FileChooserChromeClient and answered once in onActivityResult, then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set when the picker returns so the next loadPage skips the reload, which would otherwise
     * replace the page that asked for the file.
     */
    public boolean fileChooserPending = false;
    public MenuItem backMenuItem;
    public MenuItem forwardMenuItem;
    /**
     * Optional URL from the "cstmr_prtl_url" extra; when it is blank, loadPage falls back to the
     * configured url.
     */
    public String startUrl;
    public boolean navigationEnabled;

    @Override
    public void readIntentExtras(final Bundle savedInstanceState) {
        super.readIntentExtras(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("cstmr_prtl_url")) {
            startUrl = getIntent().getStringExtra("cstmr_prtl_url");
        }

        // Decides which menu is inflated and whether back and forward items are found and kept up
        // to date.
        navigationEnabled =  ServiceLocator.getInstance()
                .getConfig()
                .getConfig("certPinningFeature")
                .getBoolean("navigationEnabled");
    }

    public boolean isSessionRequired() {
        return true;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return true;
    }

    @Override
    public boolean isZoomEnabled() {
        return false;
    }

    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public String getFeatureName() {
        return Feature.certPinningFeature.featureName;
    }

    @Override
    public String getFeatureGroup() {
        return Feature.services.name();
    }

    public void onContentReady() {
        // intentionally blank
    }

    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public int getTitleResId() {
        // Turns the config "title" value, a string resource name, into its id; getIdentifier
        // returns 0 when no string of that name exists.
        return getResources().getIdentifier(ServiceLocator.getInstance()
                .getConfig()
                .getConfig("certPinningFeature")
                .getString("title"), "string", getPackageName());
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    public boolean isPrintEnabled() {
        return false;
    }

    public boolean isDownloadEnabled() {
        return false;
    }

    @Override
    public List<ToolbarAction> createToolbarActions() {
        List<ToolbarAction> actions = super.createToolbarActions();
        // Builds the downloader's HTTP client from the same http.certPinningFeature configuration
        // that CertWebClient returns, so downloads and page loads share settings.
        actions.add(new FileDownloader(this,
                new ConfiguredHttpClient(HttpConfiguration
                        .fromConfig(ServiceLocator.getInstance().getConfig()
                                .getConfig("http.certPinningFeature"))),
                R.id.loading_overlay));
        return actions;
    }


    @Override
    public boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cert_web_view;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.ic_close;
    }

    @Override
    public void loadPage() {
        //Do not reload if we are picking a file
        if (!fileChooserPending) {
            // An intent URL is used as given; only the configured URL gets the language suffix.
            if (StringUtils.isNotBlank(startUrl)) {
                currentUrl = startUrl;
            } else {
                currentUrl = ServiceLocator.getInstance()
                        .getConfig()
                        .getConfig("certPinningFeature")
                        .getString("url");
                appendLanguageToUrl();
            }
            // Resets the allowed host on every load, because the client is built once with
            // whatever currentUrl held on the first getWebClient call.
            getWebClient().setAllowedHost(WebViewUtils.extractHost(currentUrl));
            webView.loadUrl(currentUrl);
        }
        // Cleared on every call, so a picker return skips only one load.
        fileChooserPending = false;
    }

    @Override
    public String getUrl() {
        return currentUrl;
    }

    @Override
    public CertWebClient getWebClient() {
        // Created lazily and then reused; its progress callback drives the web progress bar
        // through showProgress.
        if (webClient == null) {
            webClient = new CertWebClient(currentUrl, this,
                    this::showProgress);
        }
        return webClient;
    }

    @Override
    public WebChromeClient createChromeClient() {
        return new FileChooserChromeClient();
    }

    @Override
    public int getMenuResId() {
        return navigationEnabled ? R.menu.web_navigation : R.menu.web_default;
    }

    @Override
    public boolean handleMenuItem(final MenuItem item) {
        int id = item.getItemId();

        // After each move the button states are checked again from the WebView history.
        if (id == R.id.mi_back) {
            webView.goBack();
            updateNavigationButtons();
            return true;
        } else if (id == R.id.mi_forward) {
            webView.goForward();
            updateNavigationButtons();
            return true;
        }
        return super.handleMenuItem(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The items are only kept when the navigation menu is in use.
        if (navigationEnabled) {
            backMenuItem = menu.findItem(R.id.mi_back);
            forwardMenuItem = menu.findItem(R.id.mi_forward);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void updateNavigationButtons() {
        if (navigationEnabled) {
            if (backMenuItem != null) {
                backMenuItem.setEnabled(webView.canGoBack());
            }
            if (forwardMenuItem != null) {
                forwardMenuItem.setEnabled(webView.canGoForward());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showProgress(final boolean show) {
        setProgressVisible(show, R.id.web_progress_bar);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code that startImageChooser uses.
        if (requestCode == 10000) {
            // Set before the null check so the next loadPage skips the reload even when no
            // callback is waiting.
            fileChooserPending = true;
            if (filePathCallback == null) {
                return;
            }
            Uri[] uris = null;
            // A cancelled pick, or one with no data, passes null to the callback.
            if (resultCode == Activity.RESULT_OK && null != data) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Each clip item becomes one URI, so three picked images give an array of three.
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // When a data string is present, its single URI replaces any array built from the
                // clip data.
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(uris);
            // Cleared so that a later result cannot answer the same callback twice.
            filePathCallback = null;
        }
    }

    public final void startImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The result arrives in onActivityResult under request code 10000.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    public class FileChooserChromeClient extends BaseChromeClient {

        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the activity handles the chooser and will
            // answer the callback.
            filePathCallback = valueCallback;
            startImageChooser();
            return true;
        }
    }

    public static class CertWebClient extends BaseWebViewClient {

        public CertWebClient(final String initialHost, final Context context,
                      final ProgressCallback progressCallback) {
            super(initialHost, context, progressCallback);
        }

        @Override
        public HttpConfiguration getHttpConfiguration() {
            // Reads the per-feature HTTP configuration from ServiceLocator on each call.
            return HttpConfiguration.fromConfig(ServiceLocator.getInstance()
                    .getConfig()
                    .getConfig("http.certPinningFeature"));
        }
    }

    public final void appendLanguageToUrl(){
        if(ServiceLocator.getInstance()
                .getConfig()
                .getConfig("certPinningFeature").hasPath("languages")){
            for(String l: ServiceLocator.getInstance()
                    .getConfig()
                    .getConfig("certPinningFeature").getStringList("languages")){
                // With a persisted language "de" in the list, a configured url "X" becomes "X/de";
                // the suffix is added once for each list entry that matches.
                if(LocaleHelper.getPersistedLanguage(this).equals(l)){
                    currentUrl = String.format("%s/%s", currentUrl, l);
                }
            }
        }
    }
}
