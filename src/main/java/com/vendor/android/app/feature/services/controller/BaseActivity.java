package com.vendor.android.app.feature.services.controller;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the service detail screens: the screen's theme and layout, the header icon in the action
 * bar, an optional back arrow, then {@link #initViews()} for the subclass to bind its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeId() != 0) {
            setTheme(getThemeId());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (getHeaderIconId() != 0) {
                actionBar.setIcon(getHeaderIconId());
                actionBar.setDisplayShowHomeEnabled(true);
            }
            actionBar.setDisplayHomeAsUpEnabled(hasBackNavigation());
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && hasBackNavigation()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return the name of the feature that the screen belongs to
     */
    public abstract String getFeatureName();

    public abstract int getLayoutId();

    /**
     * @return the screen's theme, or 0 to keep the one of the manifest
     */
    public int getThemeId() {
        return 0;
    }

    /**
     * @return the icon shown in the action bar, or 0 for none
     */
    public int getHeaderIconId() {
        return 0;
    }

    public boolean hasBackNavigation() {
        return false;
    }

    /**
     * Binds the screen's views once it is laid out.
     */
    public void initViews() {
    }
}
