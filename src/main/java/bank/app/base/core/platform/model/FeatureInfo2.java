package bank.app.base.core.platform.model;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;

/**
 * A feature as an entry of a feature list.
 */
public class FeatureInfo2 {

    private final FeatureInfo feature;

    public FeatureInfo2(FeatureInfo feature) {
        this.feature = feature;
    }

    public FeatureInfo getFeature() {
        return feature;
    }

    /**
     * The configured title of the feature: the name of its string resource.
     */
    public String getTitle() {
        return feature.getTitle();
    }
}
