package app.mobile.client.base;

/**
 * Ids of the features that screens report as theirs.
 */
public final class FeatureIds {

    public static final int KEY_TRADINGANDACTIVEORDER = 1;

    private FeatureIds() {
    }
}
