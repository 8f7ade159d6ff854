package app.shared.banking.main.base.feature.overview;

import android.view.View;
import android.widget.FrameLayout;

import app.R;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;

/**
 * Overview screen of a feature: its title from the feature's configured title and a menu of its
 * sub-features, which the subclass fills in {@link #setupSubFeatures()} when the screen resumes; a
 * tapped entry opens its feature.
 */
public abstract class BaseFeatureActivity extends BaseScreenActivity {

    private SubFeatureMenu subFeatureMenu;

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.feature_overview, content, true);
        subFeatureMenu = findViewById(R.id.sub_feature_menu);
        // The feature's section of the app configuration names the string resource of its title.
        String title = ServiceLocator.getInstance().getConfig().getConfig(getFeatureName()).getString("title");
        setTitle(getResources().getIdentifier(title, "string", getPackageName()));
        // A tapped entry opens its feature, unless the subclass sets another listener.
        subFeatureMenu.setOnFeatureClickListener(featureInfo -> ServiceLocator.getInstance().getNavigator().openFeatureByName(this, featureInfo.getId()));
    }

    /**
     * The menu is filled each time the screen comes back, so that its badges show the current counts.
     */
    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        setupSubFeatures();
    }

    /**
     * Fills the sub-feature menu.
     */
    public abstract void setupSubFeatures();

    public SubFeatureMenu getSubFeatureMenu() {
        return subFeatureMenu;
    }
}
