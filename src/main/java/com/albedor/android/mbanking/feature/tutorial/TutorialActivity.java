/*
 * Fills the base screen's content area with a message and a single action button. Tapping the
 * button asks the navigator for the start intent, opens it, and closes the tutorial.
 */
package com.albedor.android.mbanking.feature.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;

/**
 * The tutorial shown before the first login: a short introduction, then the start button opens the
 * login or the device activation.
 */
public class TutorialActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        // attachToRoot is true, so the message layout is added to content and its views can be
        // found with findViewById right after.
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        ((TextView) findViewById(R.id.screen_message)).setText(R.string.tutorial_message);
        Button start = findViewById(R.id.screen_action);
        start.setText(R.string.tutorial_continue);
        start.setVisibility(View.VISIBLE);
        start.setOnClickListener(view -> {
            startActivity(ServiceLocator.getInstance().getNavigator().getStartIntent(this));
            // finish removes the tutorial from the back stack, so pressing Back on the next screen
            // does not return here.
            finish();
        });
    }

    @Override
    public String getFeatureName() {
        return Feature.tutorial.name();
    }
}
