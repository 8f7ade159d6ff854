/*
 * Shows the trading sub-features as a list and handles taps on them. loadFeatures fills the
 * adapter from the features configuration, and onFeatureClicked sends the market information entry
 * to a leave-app dialog with a VIEW intent for the configured URL, while every other item goes to
 * the base class handler. The layout and selected item id bind the screen to the trading section.
 */
package com.albedor.android.mbanking.feature.trading.controller;

import android.content.Intent;
import android.net.Uri;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import bank.app.base.core.platform.controller.list.FeatureListActivity;
import bank.app.base.core.platform.model.FeatureInfo2;
import app.core.ServiceLocator;

/**
 * This class is used by Android system as Activity.
 *
 */
public class TradingOverviewActivity extends FeatureListActivity {

    @Override
    public void loadFeatures() {
        getFeatureAdapter().setFeatures(ServiceLocator.getInstance().getFeaturesConfiguration().getTradingSubFeatures(this));
    }

    @Override
    public void onFeatureClicked(final FeatureInfo2 item) {
        // The match compares the feature id string with the enum constant's toString result.
        if (item.getFeature().getId().equals(Feature.marketInfoApp.toString())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ServiceLocator.getInstance().getServiceUrls().getMarketInformationUrl()));
            // The intent is passed to the dialog rather than started here.
            showLeaveAppDialog(getString(StringIds.marketInfoAppTitle),
                getString(StringIds.marketInfoAppMessage), getString(StringIds.marketInfoAppButton), intent);
        } else {
            super.onFeatureClicked(item);
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes.featureOverview;
    }

    @Override
    public int getSelectedItemId() {
        return LayoutIds.trading;
    }

    @Override
    public String getFeatureName() {
        // Uses name() of the enum constant, whereas the click check compares against toString().
        return Feature.trading.name();
    }
}
