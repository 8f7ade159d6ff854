package lib.mobile.android.banking.features.demo;

import android.content.Context;

import com.typesafe.config.Config;

/**
 * Tells whether the app configuration asks for a login with the demo account.
 */
public class DemoLoginChecker {

    private final Config config;

    public DemoLoginChecker(final Config config) {
        this.config = config;
    }

    public boolean isDemoLoginRequested(final Context context) {
        return config.getBoolean("demoLoginRequested");
    }
}
