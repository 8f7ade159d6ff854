/*
 * Builds the settings menu as a single section. The section holds the feature ids listed in the
 * configuration, reduced by the features configuration to the enabled ones, and is passed to the
 * base activity's sub-feature menu.
 */
package com.albedor.android.mbanking.feature.settings;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeatureInfo;
import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.ServiceLocator;
import app.mobile.banking.core.StringIds;
import app.shared.banking.main.base.feature.overview.BaseFeatureActivity;

/**
 * The settings menu: the enabled features that settings.subFeatures of the app configuration
 * names. A tapped entry opens its feature.
 */
public class SettingsActivity extends BaseFeatureActivity {

    @Override
    public void setupSubFeatures() {
        FeaturesConfiguration featuresConfiguration = ServiceLocator.getInstance().getFeaturesConfiguration();
        // The ids are passed on in the order they appear in settings.subFeatures.
        List<String> ids = ServiceLocator.getInstance().getConfig().getStringList("settings.subFeatures");
        Map<Integer, List<FeatureInfo>> features = new LinkedHashMap<>();
        // Only one section is put, so the menu shows one title over whatever entries
        // getEnabledFeaturesFromList returns for these ids.
        features.put(StringIds.settingsSectionTitle, featuresConfiguration.getEnabledFeaturesFromList(this, ids));
        getSubFeatureMenu().setSubFeatures(features);
    }

    @Override
    public String getFeatureName() {
        return Feature.settings.name();
    }
}
