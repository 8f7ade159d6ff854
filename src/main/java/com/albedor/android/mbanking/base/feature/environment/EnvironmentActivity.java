package com.albedor.android.mbanking.base.feature.environment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;

/**
 * The environment switch: shows the server that the app talks to (serverUrl of the app
 * configuration).
 */
public class EnvironmentActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        String serverUrl = ServiceLocator.getInstance().getConfig().getString("serverUrl");
        ((TextView) findViewById(R.id.screen_message)).setText(getString(R.string.environment_message, serverUrl));
    }

    @Override
    public String getFeatureName() {
        return Feature.environmentSwitch.name();
    }
}
