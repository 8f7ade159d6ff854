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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.R;

/**
 * Base of the screens that show a web page under a toolbar. The subclass gives the page's URL,
 * the screen's title, menu and icons and the web view's settings; the links of the page open in
 * the same web view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public WebView webView;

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
        setContentView(R.layout.web_screen);
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        setTitle(getTitleResId());
        if (isBackNavigationEnabled()) {
            actionBar.setHomeAsUpIndicator(getLayoutResId());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupWebView();
        loadPage();
    }

    public final void setupWebView() {
        webView = findViewById(R.id.mWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(isJavaScriptEnabled());
        settings.setDomStorageEnabled(isDomStorageEnabled());
        settings.setSupportZoom(isZoomEnabled());
        settings.setBuiltInZoomControls(isZoomEnabled());
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        final View progress = findViewById(R.id.web_progress);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setVisibility(isLoadingIndicatorEnabled() && newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item);
    }

    public boolean handleMenuItem(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public abstract String getFeatureName();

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

    public boolean isLoadingIndicatorEnabled() {
        return true;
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
}
