package com.albedor.android.mbanking.feature.trading.security.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.R;
import app.mobile.banking.core.platform.base.BaseActivity;
import app.config.DialogHelper;
import app.config.TextHelper;

/**
 * Shows a security's data provider page in a web view. The URL comes from the
 * "selected_search_item_url" extra set by SecuritySearchDetailsActivity.
 */
public class SecurityDetailsWebViewActivity extends BaseActivity {

    public MenuItem backMenuItem;
    public MenuItem forwardMenuItem;
    public String selectedUrl;

    // Refreshes the back/forward menu state after touches on the web view.
    public View.OnTouchListener navTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_DOWN counts only when the web view itself is touched, while ACTION_UP counts
            // for any view. Either one refreshes the back and forward items from the web view
            // history.
            if ((view.getId() == ViewIds.webView && event.getAction() == MotionEvent.ACTION_DOWN) ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                updateNavigationButtons();
            }
            // Returning false leaves the touch unconsumed, so the web view still scrolls and
            // follows links.
            return false;
        }
    };

    public int getScreenLayout() {
        return LayoutRes.webScreen;
    }

    @Override
    public String getFeatureName() {
        return Feature.securitySearch.featureName;
    }

    public String getParentFeatureName() {
        return Feature.trading.name();
    }

    @Override
    public int getLayoutResId() {
        return DrawableIds.featureIcon;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public int getMenuResId() {
        return R.menu.web_view_navigation_menu;
    }

    public boolean opensLinksInWebView() {
        return true;
    }

    public int getWebLayoutResId() {
        return LayoutIds.webDetails;
    }

    @Override
    public String getUrl() {
        return selectedUrl;
    }

    @Override
    public int getTitleResId() {
        return StringIds.securityDetailsTitle;
    }

    @Override
    public boolean isLoadingIndicatorEnabled() {
        return true;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return true;
    }

    @Override
    public void readIntentExtras(Bundle bundle) {
        super.readIntentExtras(bundle);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras or this key, selectedUrl stays null, and loadPage then gets a null
            // URL to check.
            selectedUrl = extras.getString("selected_search_item_url");
        }
    }

    @Override
    public void loadPage() {
        // Only https URLs are loaded. Anything else shows a message and closes the screen once it
        // is dismissed. The touch listener is attached only when a page is loaded.
        if (TextHelper.isHttpsWebUrl(selectedUrl)) {
            webView.loadUrl(selectedUrl);
            webView.setOnTouchListener(navTouchListener);
        } else {
            DialogHelper.showMessageThen(this, getString(StringIds.invalidUrlMessage), ()->this.finish());
        }
    }

    @Override
    public boolean isDomStorageEnabled() {
        return true;
    }

    @Override
    public void updateNavigationButtons() {
        // The items are null until onPrepareOptionsMenu has run, so earlier refreshes do nothing.
        if (backMenuItem != null) {
            backMenuItem.setEnabled(webView.canGoBack());
        }
        if (forwardMenuItem != null) {
            forwardMenuItem.setEnabled(webView.canGoForward());
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home || id == ViewIds.menuClose) {
            finish();
            return true;
        } else if (id == ViewIds.menuBack) {
            webView.goBack();
            updateNavigationButtons();
            return true;
        } else if (id == ViewIds.menuForward) {
            webView.goForward();
            updateNavigationButtons();
            return true;
        }
        return super.handleMenuItem(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items start disabled each time the menu is prepared. Touches or back and forward
        // taps later enable them from the history.
        backMenuItem = menu.findItem(ViewIds.menuBack);
        backMenuItem.setEnabled(false);
        forwardMenuItem = menu.findItem(ViewIds.menuForward);
        forwardMenuItem.setEnabled(false);

        return super.onPrepareOptionsMenu(menu);
    }
}
