package app.mobile.banking.core.platform.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.R;
import app.base.ToolbarAction;

/**
 * Base of the screens that show a web page under a toolbar. The subclass gives the page's URL,
 * the screen's title, menu and icons and the web view's settings; the links of the page open in
 * the same web view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public WebView webView;
    public List<ToolbarAction> toolbarActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        if (!isTitleEnabled()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        readIntentExtras(savedInstanceState);
        if (isFullScreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // A screen with a custom toolbar sets up its own action bar.
        if (!hasCustomToolbar()) {
            Toolbar toolbar = findViewById(R.id.web_toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            setTitle(getTitleResId());
            if (isBackNavigationEnabled()) {
                actionBar.setHomeAsUpIndicator(getLayoutResId());
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbarActions = createToolbarActions();
        setupWebView();
        loadPage();
    }

    public void setupWebView() {
        webView = findViewById(R.id.mWebView);
        webView.setContentDescription(getString(getLabelResId()));
        WebView.setWebContentsDebuggingEnabled(isWebViewEnabled());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(isJavaScriptEnabled());
        settings.setDomStorageEnabled(isDomStorageEnabled());
        settings.setSupportZoom(isZoomEnabled());
        settings.setBuiltInZoomControls(isZoomEnabled());
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(isOverviewModeEnabled());
        settings.setUseWideViewPort(isOverviewModeEnabled());
        webView.setWebViewClient(getWebClient());
        webView.setWebChromeClient(createChromeClient());
    }

    /**
     * @return the client that loads the pages of the web view
     */
    public WebViewClient getWebClient() {
        return new WebViewClient();
    }

    public WebChromeClient createChromeClient() {
        return new BaseChromeClient();
    }

    /**
     * @return the actions that the screen adds to its toolbar menu
     */
    public List<ToolbarAction> createToolbarActions() {
        return new ArrayList<>();
    }

    /**
     * Shows or hides the progress view with the given id.
     */
    public void setProgressVisible(boolean visible, int progressViewId) {
        findViewById(progressViewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Run by the refresh item of the menu.
     */
    public void reloadWebView() {
        onRefreshRequested();
    }

    public void onRefreshRequested() {
    }

    /**
     * Reads the extras of the screen's intent, before the screen is laid out.
     */
    public void readIntentExtras(Bundle savedInstanceState) {
    }

    /**
     * Loads the page into {@link #webView}.
     */
    public void loadPage() {
        webView.loadUrl(getUrl());
    }

    /**
     * Enables the back and forward menu items as the web view's history allows.
     */
    public void updateNavigationButtons() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        if (isRefreshEnabled()) {
            menu.add(Menu.NONE, R.id.web_refresh, Menu.NONE, R.string.web_refresh);
        }
        for (ToolbarAction action : toolbarActions) {
            action.addTo(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.web_refresh) {
            reloadWebView();
            return true;
        }
        for (ToolbarAction action : toolbarActions) {
            if (action.handle(item)) {
                return true;
            }
        }
        return handleMenuItem(item);
    }

    public boolean handleMenuItem(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public abstract String getFeatureName();

    /**
     * @return the name of the feature whose menu the screen belongs to
     */
    public String getFeatureGroup() {
        return getFeatureName();
    }

    public int getLayoutId() {
        return R.layout.web_screen;
    }

    /**
     * @return the spoken label of the web page
     */
    public int getLabelResId() {
        return getTitleResId();
    }

    public abstract String getUrl();

    public abstract int getTitleResId();

    public int getThemeResId() {
        return R.style.WebScreenTheme;
    }

    /**
     * @return the icon of the toolbar's home indicator
     */
    public int getLayoutResId() {
        return 0;
    }

    public int getMenuResId() {
        return 0;
    }

    /**
     * @return false to run the screen without the window's own title bar
     */
    public boolean isTitleEnabled() {
        return true;
    }

    public boolean isBackNavigationEnabled() {
        return false;
    }

    public boolean isProgressHidden() {
        return false;
    }

    /**
     * @return true to let the page's web contents be debugged
     */
    public boolean isWebViewEnabled() {
        return false;
    }

    public boolean hasCustomToolbar() {
        return false;
    }

    public boolean isOverviewModeEnabled() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public boolean isZoomEnabled() {
        return false;
    }

    public boolean isJavaScriptEnabled() {
        return false;
    }

    public boolean isDomStorageEnabled() {
        return false;
    }

    public boolean isFullScreenEnabled() {
        return false;
    }

    /**
     * Shows the progress bar under the toolbar while a page loads, unless the screen hides it.
     */
    public class BaseChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgressVisible(!isProgressHidden() && newProgress < 100, R.id.web_progress);
        }
    }
}
