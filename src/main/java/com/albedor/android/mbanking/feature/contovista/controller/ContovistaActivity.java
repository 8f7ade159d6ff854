/*
 * Fills the content frame with the screen_message layout, sets the explanatory text and shows the
 * action button. The button asks the navigator to open the feature named contovistaPage. That name
 * is what the web view activity in this package reports from getFeatureName.
 */
package com.albedor.android.mbanking.feature.contovista.controller;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.R;
import app.core.BaseScreenActivity;
import app.core.ServiceLocator;

/**
 * Entry of the personal finance management (Contovista): says what it offers and opens its web
 * page.
 */
public class ContovistaActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        ((TextView) findViewById(R.id.screen_message)).setText(R.string.contovista_message);
        Button open = findViewById(R.id.screen_action);
        open.setText(R.string.contovista_open);
        // The button is made visible here; the layout alone does not decide it.
        open.setVisibility(View.VISIBLE);
        open.setOnClickListener(view ->
                ServiceLocator.getInstance().getNavigator().openFeatureByName(this, Feature.contovistaPage.name()));
    }

    @Override
    public String getFeatureName() {
        return Feature.contovista.name();
    }
}
