/*
 * Builds each contact screen's view from two layouts stacked vertically, toolbar first, and wires
 * that toolbar as the action bar with an up arrow. Subclasses override the hooks: onCreate ends
 * with bindViews, and onStart registers receivers and then calls onScreenStarted. onResume calls
 * onScreenResumed, and onStop unregisters before the superclass stops, so receivers live only
 * between start and stop.
 */
package app.shared.mobile.base.ui.contact.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.R;

/**
 * Base of the contact screens: the screen's toolbar layout above its content layout, the title,
 * and hooks for binding the views and for the receivers that live while the screen is started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getFeatureName();

    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    public abstract int getToolbarResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, each inflate appends to root, and because root is vertical the
        // content layout inflated next lands below the toolbar.
        getLayoutInflater().inflate(getToolbarResId(), root, true);
        getLayoutInflater().inflate(getLayoutResId(), root, true);
        setContentView(root);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // R.id.toolbar is searched in both inflated layouts; if neither has it, no action bar is
        // set and no up arrow appears.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleResId());
        // Runs after setContentView so that overriding screens can find their views.
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceivers();
        onScreenStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScreenResumed();
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with registerReceivers in onStart, so subclasses must undo in
        // unregisterReceivers exactly what they registered.
        unregisterReceivers();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; it goes through
        // closeScreen, which subclasses may override, and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            closeScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void bindViews() {
    }

    public void onScreenStarted() {
    }

    public void onScreenResumed() {
    }

    public void registerReceivers() {
    }

    public void unregisterReceivers() {
    }

    public void closeScreen() {
        finish();
    }
}
