package com.albedor.android.mbanking.base.navigation.main_menu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;

import java.util.HashMap;
import java.util.Map;

import app.R;
import app.core.ServiceLocator;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;

/**
 * The main screen after login: a tile for each home feature of the app configuration, in their
 * configured order, with its badge count, and the logout.
 */
public class MainMenuActivity extends AppCompatActivity {

    private final Map<TextView, String> badges = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        LinearLayout tiles = findViewById(R.id.main_menu_tiles);
        for (final FeatureInfo feature : ServiceLocator.getInstance().getFeaturesConfiguration().getHomeFeatures()) {
            if (!feature.isEnabled()) {
                continue;
            }
            View tile = getLayoutInflater().inflate(R.layout.main_menu_tile, tiles, false);
            Button button = tile.findViewById(R.id.main_menu_tile_button);
            int title = getResources().getIdentifier(feature.getTitle(), "string", getPackageName());
            button.setText(title != 0 ? getString(title) : feature.getId());
            button.setOnClickListener(view -> ServiceLocator.getInstance().getNavigator().openFeatureByName(this, feature.getId()));
            badges.put(tile.findViewById(R.id.main_menu_tile_badge), feature.getId());
            tiles.addView(tile);
        }
    }

    /**
     * The counts change on the features' screens: the badges show the current ones each time the
     * main screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (Map.Entry<TextView, String> badge : badges.entrySet()) {
            SessionCounters.showBadge(badge.getKey(), badge.getValue());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.main_menu_logout, Menu.NONE, R.string.logout);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_menu_logout) {
            ServiceLocator.getInstance().getSessionManager().logout(this);
            ServiceLocator.getInstance().getNavigator().openStartScreen(this, null);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
