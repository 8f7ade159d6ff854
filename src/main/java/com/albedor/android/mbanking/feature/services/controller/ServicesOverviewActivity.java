/*
 * Lists the services sub-features taken from the feature configuration and handles taps on them.
 * Two entries are handled here. Location asks the user before opening the store page for Google
 * Play services when those are not available. Our-website asks before opening the bank's website
 * URL in a browser. Every other entry, and location when Play services are available, goes to the
 * base class.
 */
package com.albedor.android.mbanking.feature.services.controller;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.albedor.android.mbanking.base.feature.model.Feature;
import app.R;
import bank.app.base.core.platform.controller.list.FeatureListActivity;
import bank.app.base.core.platform.model.FeatureInfo2;
import app.core.ServiceLocator;

public class ServicesOverviewActivity extends FeatureListActivity {

    @Override
    public String getFeatureName() {
        return Feature.services.name();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_feature_list_2_rows_single_item;
    }

    @Override
    public void loadFeatures() {
        // The adapter gets the sub-features for this context from the shared features
        // configuration; taps on its rows arrive in onFeatureClicked.
        getFeatureAdapter().setFeatures(ServiceLocator.getInstance().getFeaturesConfiguration().getServicesSubFeatures(this));
    }

    @Override
    public void onFeatureClicked(FeatureInfo2 featureInfo) {
        String featureToStart = featureInfo.getFeature().getId();
        // the location feature needs Google Play services, otherwise offer to open the store
        if (featureToStart.equals(Feature.location.toString())
                && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
            // Starts the store page in a new task rather than in this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showLeaveAppDialog(getString(R.string.warning),
                    getString(R.string.text_leave_app),
                    getString(R.string.ok),
                    intent);
        } else if (featureToStart.equals(Feature.ourWebsite.toString())) {
            // The URL is read from the bank settings on each tap, not once when the screen opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceLocator.getInstance().getBankSettings().getWebsiteUrl()));
            showLeaveAppDialog(getString(R.string.title_leave_app_launch_browser), getString(R.string.text_leave_app_launch_browser), getString(R.string.ok), intent);
        } else {
            super.onFeatureClicked(featureInfo);
        }
    }


    @Override
    public int getThemeResId() {
        return R.style.PageTheme;
    }
}
