/*
 * Reads the welcomeScreen section of the app config for the welcome screen. The constructor builds
 * the feature list once, while the logo settings are static and read from the config on every
 * call. Features are looked up by id in the features configuration.
 */
package bank.mobile.android.app.feature.activation.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;
import com.typesafe.config.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceLocator;

/**
 * What the welcome screen shows: the features listed under welcomeScreen.features (those that are
 * enabled) and the logo as welcomeScreen.showLogo and welcomeScreen.logoAlignment configure it.
 */
public class WelcomeFeatureHelper {

    private final List<FeatureInfo> welcomeFeatureList = new ArrayList<>();

    public WelcomeFeatureHelper(Context context) {
        // The features keep the order of the configured list.
        for (String featureId : getWelcomeConfig().getStringList("features")) {
            FeatureInfo featureInfo = ServiceLocator.getInstance().getFeaturesConfiguration().getFeatureInfo(featureId);
            // Ids unknown to the features configuration, and disabled features, are skipped.
            if (featureInfo != null && featureInfo.isEnabled()) {
                welcomeFeatureList.add(featureInfo);
            }
        }
    }

    public List<FeatureInfo> getWelcomeFeatureList() {
        return welcomeFeatureList;
    }

    public static int getLogoVisibility() {
        // The Typesafe Config getters throw if the key is missing, so showLogo and logoAlignment
        // have to be configured.
        return getWelcomeConfig().getBoolean("showLogo") ? View.VISIBLE : View.GONE;
    }

    /**
     * @return the logo's horizontal gravity: "start", "end", otherwise centered
     */
    public static int getLogoAlignment() {
        // The match is case-sensitive: "end" gives Gravity.END, while "End" or "center" falls to
        // the default and is centered.
        switch (getWelcomeConfig().getString("logoAlignment")) {
            case "start":
                return Gravity.START;
            case "end":
                return Gravity.END;
            default:
                return Gravity.CENTER_HORIZONTAL;
        }
    }

    private static Config getWelcomeConfig() {
        return ServiceLocator.getInstance().getConfig().getConfig("welcomeScreen");
    }
}
