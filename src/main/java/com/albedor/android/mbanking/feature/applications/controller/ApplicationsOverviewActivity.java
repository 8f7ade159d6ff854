/*
 * Configures the applications section of the shared feature-overview screen. The sub-feature menu
 * is filled with the applications sub-features from the service locator's features configuration.
 * The feature name, theme and style come from fixed constants.
 */
package com.albedor.android.mbanking.feature.applications.controller;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.core.ServiceLocator;
import app.shared.banking.main.base.feature.overview.BaseFeatureActivity;

public class ApplicationsOverviewActivity extends BaseFeatureActivity {

    @Override
    public void setupSubFeatures() {
        FeaturesConfiguration featuresConfiguration = ServiceLocator.getInstance().getFeaturesConfiguration();
        // The menu's entries depend entirely on the configuration, so changing that list changes
        // what this screen offers.
        getSubFeatureMenu().setSubFeatures(featuresConfiguration.getApplicationsSubFeatures());

    }

    @Override
    public String getFeatureName() {
        return Feature.applications.name();
    }

    @Override
    public int getThemeRes() {
        return LayoutIds.applicationsTheme;
    }

    @Override
    public int getStyleRes() {
        return LayoutRes.applicationsStyle;
    }
}
