package com.albedor.android.mbanking.base.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.BaseScreenActivity;

/**
 * Shown for the features that the app names but does not hold: says that the function is not
 * available.
 */
public class NotImplementedActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        ((TextView) findViewById(R.id.screen_message)).setText(R.string.not_implemented_message);
    }

    @Override
    public String getFeatureName() {
        return Feature.marketInfoApp.name();
    }
}
