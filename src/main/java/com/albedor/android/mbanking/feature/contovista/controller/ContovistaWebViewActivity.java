/*
 * Configures a web page screen only through overrides of the base activity. It supplies the
 * feature name, the URL from the app configuration, the title resource, and turns on back
 * navigation, JavaScript and DOM storage.
 */
package com.albedor.android.mbanking.feature.contovista.controller;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.ServiceLocator;
import app.mobile.banking.core.platform.base.BaseActivity;

/**
 * The web page of the personal finance management (contovista.url of the app configuration).
 */
public class ContovistaWebViewActivity extends BaseActivity {

    @Override
    public String getFeatureName() {
        return Feature.contovistaPage.name();
    }

    @Override
    public String getUrl() {
        // The URL is read from the configuration on each call, not cached in this class.
        return ServiceLocator.getInstance().getConfig().getString("contovista.url");
    }

    @Override
    public int getTitleResId() {
        return R.string.contovistaTitle;
    }

    @Override
    public boolean isBackNavigationEnabled() {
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
}
