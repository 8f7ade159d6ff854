/*
 * Builds the payments menu from the features configuration and hands it to the base activity's
 * sub-feature menu. The menu is one header section followed by the payment sub-feature sections.
 * getFeatureName identifies this screen as the payments feature.
 */
package com.albedor.android.mbanking.feature.payments.overview;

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
 * The payments menu: the payment kinds (scan a slip, payment, Scanner+, account transfer), then
 * the payments' sub-features. A tapped entry opens its feature.
 */
public class PaymentsOverviewActivity extends BaseFeatureActivity {

    @Override
    public void setupSubFeatures() {
        FeaturesConfiguration featuresConfiguration = ServiceLocator.getInstance().getFeaturesConfiguration();
        // A LinkedHashMap keeps insertion order, so the header section put first appears above the
        // sections added afterwards.
        Map<Integer, List<FeatureInfo>> features = new LinkedHashMap<>();
        features.put(StringIds.paymentsHeaderSectionTitle, featuresConfiguration.getPaymentHeaderFeatures(this));
        // putAll keeps the sub-feature section keys as given. A section keyed with the same title
        // id as the header would replace the header list.
        features.putAll(featuresConfiguration.getPaymentSubFeatures(this));
        getSubFeatureMenu().setSubFeatures(features);
    }

    @Override
    public String getFeatureName() {
        return Feature.payments.name();
    }
}
