package bank.app.base.core.platform.controller.list;

import android.content.Intent;
import android.os.Bundle;

import app.R;
import app.config.DialogHelper;
import app.core.ServiceLocator;
import app.core.mobile.common.ui.screen.ScreenHost;
import bank.app.base.core.platform.model.FeatureInfo2;

/**
 * A screen listing the sub-features of a feature in sections; a click opens the feature.
 * Subclasses load the features into {@link #getFeatureAdapter()} when the screen resumes.
 */
public abstract class FeatureListActivity extends ScreenHost {

    private FeatureAdapter featureAdapter;

    public abstract String getFeatureName();

    public abstract void loadFeatures();

    public int getLayoutResId() {
        return R.layout.a_feature_list_2_rows_single_item;
    }

    public int getThemeResId() {
        return 0;
    }

    /**
     * The id of the main navigation item that this screen belongs to.
     */
    public int getSelectedItemId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeResId() != 0) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        featureAdapter = new FeatureAdapter(findViewById(R.id.sub_feature_menu), this::onFeatureClicked);
    }

    /**
     * The features are loaded each time the screen comes back, so that their badges show the current counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFeatures();
    }

    public FeatureAdapter getFeatureAdapter() {
        return featureAdapter;
    }

    public void onFeatureClicked(FeatureInfo2 item) {
        ServiceLocator.getInstance().getNavigator().openFeatureByName(this, item.getFeature().getId());
    }

    /**
     * Asks before starting an intent that leaves the app.
     */
    public void showLeaveAppDialog(String title, String message, String button, Intent intent) {
        DialogHelper.showTitledDialog(this, title, message, button, getString(android.R.string.cancel),
                () -> startActivity(intent), null);
    }
}
