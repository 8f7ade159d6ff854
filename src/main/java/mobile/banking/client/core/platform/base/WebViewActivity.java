/*
 * Sets up a screen that shows a web page. initViews inflates the subclass's content layout into
 * the content frame, sets the title and the home indicator, configures the web view found in that
 * layout and only then calls loadContent, so the web view is ready before the subclass loads
 * anything. Overridable boolean hooks with defaults decide zoom, how links are handled and which
 * menu actions are visible. The menu handler then acts on the stored web view.
 */
package mobile.banking.client.core.platform.base;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.R;
import app.core.BaseScreenActivity;

/**
 * Screen that shows a web page: the subclass gives the content layout (holding the web view),
 * the title and what the screen offers (in-page navigation, refresh, sharing, closing), and loads
 * the page in {@link #loadContent()}.
 */
public abstract class WebViewActivity extends BaseScreenActivity {

    /**
     * Assigned in initViews; it is null until then, so getWebView and the menu actions rely on
     * initViews having run.
     */
    private WebView webView;

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        // The inflated content layout must contain a view with the id web_view, because that view
        // is looked up right after the layout is attached to the frame.
        getLayoutInflater().inflate(getContentLayout(), content, true);
        setTitle(getTitleRes());
        if (showsHomeIndicator()) {
            getSupportActionBar().setHomeAsUpIndicator(getHomeIndicatorRes());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webView = findViewById(R.id.web_view);
        // One hook controls both zoom support and the built-in controls, so they are either both
        // on or both off.
        webView.getSettings().setSupportZoom(isZoomEnabled());
        webView.getSettings().setBuiltInZoomControls(isZoomEnabled());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the web view from loading the link itself and hands the URL
                // to another app; with the default false, every link opens inside the same web
                // view.
                if (opensLinksExternally()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    return true;
                }
                return false;
            }
        });
        loadContent();
    }

    /**
     * Loads the page into the web view.
     */
    public abstract void loadContent();

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_view_actions, menu);
        // Back and forward share one hook, so they are shown or hidden together; refresh is shown
        // by default, while share and close are hidden.
        menu.findItem(R.id.webnavigation_goback).setVisible(isNavigationEnabled());
        menu.findItem(R.id.webnavigation_goforward).setVisible(isNavigationEnabled());
        menu.findItem(R.id.refreshAction).setVisible(isRefreshEnabled());
        menu.findItem(R.id.shareAction).setVisible(isShareEnabled());
        menu.findItem(R.id.closeAction).setVisible(isCloseable());
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.webnavigation_goback) {
            webView.goBack();
        } else if (itemId == R.id.webnavigation_goforward) {
            webView.goForward();
        } else if (itemId == R.id.refreshAction) {
            webView.reload();
        } else if (itemId == R.id.shareAction) {
            // Shares the address of the page shown at the time of the tap, which may differ from
            // the page first loaded after in-page navigation.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, webView.getUrl());
            startActivity(Intent.createChooser(share, getTitle()));
        } else if (itemId == R.id.closeAction) {
            finish();
        } else {
            // Only items not handled above reach the base class; each handled action returns true.
            return super.onMenuItemSelected(item);
        }
        return true;
    }

    public abstract int getContentLayout();

    public abstract int getTitleRes();

    /**
     * @return the feature whose menu the screen belongs to
     */
    public String getFeatureId() {
        return getFeatureName();
    }

    /**
     * @return the data posted with the page's request, null to load it with a GET
     */
    public String getPostData() {
        return null;
    }

    public boolean opensLinksExternally() {
        return false;
    }

    public boolean isNavigationEnabled() {
        return true;
    }

    public boolean showsHomeIndicator() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isShareEnabled() {
        return false;
    }

    public boolean isDownloadEnabled() {
        return false;
    }

    public boolean isCloseable() {
        return false;
    }

    public boolean isZoomEnabled() {
        return false;
    }
}
