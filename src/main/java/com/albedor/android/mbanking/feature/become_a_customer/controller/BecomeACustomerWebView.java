/*
 * Configures the shared web-view activity to show the become-a-customer web page instead of the
 * native form. The boolean overrides turn off download, external links, navigation, refresh, share
 * and zoom, and keep the home indicator and close action. loadContent fetches the page URL from
 * the service locator on each call. onMenuItemSelected finishes the activity for both the home and
 * the close item.
 */
package com.albedor.android.mbanking.feature.become_a_customer.controller;

import android.view.MenuItem;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import mobile.banking.client.core.platform.base.WebViewActivity;

public class BecomeACustomerWebView extends WebViewActivity {
    @Override
    public String getFeatureName() {
        return Feature.becomeCustomerWebView.featureName;
    }

    @Override
    public String getFeatureId() {
        // The feature id is the services constant's name, unlike the feature name above.
        return Feature.services.name();
    }


    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.navigationIcon;
    }

    @Override
    public int getContentLayout() {
        return LayoutIds.becomeACustomerWebView;
    }

    @Override
    public int getTitleRes() {
        return StringIds.becomeACustomerTitle;
    }

    @Override
    public boolean isDownloadEnabled() {
        return false;
    }

    @Override
    public boolean opensLinksExternally() {
        return false;
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public boolean showsHomeIndicator() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    @Override
    public String getPostData() {
        return null;
    }

    @Override
    public boolean isZoomEnabled() {
        return false;
    }

    @Override
    public int getStyleRes() {
        return LayoutRes.defaultTheme;
    }

    @Override
    public void loadContent() {
        // The URL is looked up on every load, so it follows whatever the service URLs hold at that
        // moment.
        String url =  ServiceLocator.getInstance().getServiceUrls().getBecomeCustomerServiceWebViewUrl();
        getWebView().loadUrl(url);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home and the close action both end the activity directly, and every other item goes to
        // the base handling.
        switch (itemId) {
            case android.R.id.home:
            case ViewIds.closeAction:
                finish();
                return true;
            default:
                return super.onMenuItemSelected(item);
        }
    }
}
