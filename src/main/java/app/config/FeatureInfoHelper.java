package app.config;

import android.app.Activity;

import bank.app.base.core.platform.model.FeatureInfo2;

/**
 * A feature offered as an app link on a screen: the screen and the feature.
 */
public class FeatureInfoHelper {

    private final Activity activity;
    private final FeatureInfo2 featureInfo;

    public FeatureInfoHelper(Activity activity, FeatureInfo2 featureInfo) {
        this.activity = activity;
        this.featureInfo = featureInfo;
    }
}
