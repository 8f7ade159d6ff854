/*
 * Shows the data provider web page for a depot position inside the app. readIntentExtras takes the
 * URL that the details activity put in. loadPage loads it only when TextHelper accepts it as an
 * HTTPS web URL; otherwise it shows an error message and closes. The back and forward menu items
 * are disabled whenever the menu is prepared, then refreshed from the web view's history after
 * touches and after each navigation.
 */
package com.albedor.android.mbanking.feature.assets.depots.transaction_details.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.mobile.banking.core.platform.base.BaseActivity;
import app.config.DialogHelper;
import app.config.TextHelper;

public class AccountDepotPositionTransactionDetailsWebViewActivity extends BaseActivity {
    /**
     * Read from the "selected_depot_item_url" extra. It stays null if the intent has no extras.
     */
    public String url;

    /**
     * Both items are captured in onPrepareOptionsMenu and stay null until then, which
     * updateNavigationButtons checks for.
     */
    public MenuItem backMenuItem;
    public MenuItem forwardMenuItem;

    @Override
    public String getFeatureName() {
        return Feature.assets.name();
    }

    @Override
    public void readIntentExtras(final Bundle savedInstanceState) {
        super.readIntentExtras(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("selected_depot_item_url");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.ic_arrow_white_24dp;
    }

    @Override
    public boolean isTitleEnabled() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.depot_valor_url_title;
    }

    @Override
    public int getMenuResId() {
        return R.menu.web_view_navigation_menu;
    }

    @Override
    public boolean handleMenuItem(final MenuItem menuItem) {
        // Home and cancel both close the screen. Back and forward move through the web history and
        // then re-check which direction is still possible.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
            case R.id.cancel:
                this.finish();
                return true;
            case R.id.webnavigation_goback:
                webView.goBack();
                updateNavigationButtons();
                return true;
            case R.id.webnavigation_goforward:
                webView.goForward();
                updateNavigationButtons();
                return true;
            default:
                return super.handleMenuItem(menuItem);
        }
    }

    /**
     * Both items start disabled each time the menu is prepared. Touches and navigation later
     * enable them from the web view's history.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        backMenuItem = menu.findItem(R.id.webnavigation_goback);
        backMenuItem.setEnabled(false);
        forwardMenuItem = menu.findItem(R.id.webnavigation_goforward);
        forwardMenuItem.setEnabled(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_MBanking_NoTitle_Fullscreen;
    }

    @Override
    public void loadPage() {
        if (TextHelper.isHttpsWebUrl(url)) {

            webView.loadUrl(url);

            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    // Refreshes on a finger down on the web view itself or on any finger up, which
                    // catches taps on links that change the history. Returning false leaves the
                    // event for the web view to handle.
                    if ((v.getId() == R.id.mWebView && event.getAction() == MotionEvent.ACTION_DOWN)
                            || (event.getAction() == MotionEvent.ACTION_UP)) {
                        updateNavigationButtons();
                    }
                    return false;
                }
            });

        } else {
            // A URL that TextHelper does not accept is never loaded. The Runnable passed here
            // finishes the activity.
            DialogHelper.showMessageThen(this, getString(R.string.error_unknown_format_message), new Runnable() {
                @Override
                public void run() {
                    AccountDepotPositionTransactionDetailsWebViewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Called from the menu handler and the touch listener. The null checks cover touches that
     * arrive before the menu has been prepared.
     */
    @Override
    public void updateNavigationButtons() {
        if (backMenuItem != null) {
            backMenuItem.setEnabled(webView.canGoBack());
        }
        if (forwardMenuItem != null) {
            forwardMenuItem.setEnabled(webView.canGoForward());
        }
    }

    @Override
    public boolean isProgressHidden() {
        return true;
    }

    @Override
    public boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return true;
    }

    @Override
    public boolean isDomStorageEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
