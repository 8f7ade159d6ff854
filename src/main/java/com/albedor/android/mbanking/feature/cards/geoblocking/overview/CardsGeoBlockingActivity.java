/*
 * Reads the card from the intent, shows its number and asks a GeoBlockingViewModel to load the
 * regions for the card id. The regions observer rebuilds the list and its click handling each
 * time; errors appear as a banner. A tapped region opens the region screen with the region and the
 * card. When that screen returns, onActivityResult shows its message and reloads the regions if it
 * asks for a refresh.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.overview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionActivity;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import java.util.List;

import app.R;
import app.banking.client.mobile.feature.cards.geoblocking.overview.GeoBlockingViewModel;
import app.core.BaseScreenActivity;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;

/**
 * Geo-blocking of a card: the regions where the card passed as "selected_card" can be used. A
 * region opens its own screen, whose result asks for a refresh and brings a message.
 */
public class CardsGeoBlockingActivity extends BaseScreenActivity {

    /**
     * Ties the region screen's result to this screen; results with other request codes are ignored
     * here.
     */
    private static final int REQUEST_REGION = 4326;

    public GeoBlockingViewModel viewModel;
    public Card card;

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.cards_geoblocking_content, content, true);
        card = (Card) getIntent().getSerializableExtra("selected_card");
        ((TextView) findViewById(R.id.screen_message)).setText(
                getString(R.string.card_geoblocking_message, card.getCardNumber()));
        // The factory gets no card here; the card id goes to loadRegions, both now and on a
        // refresh.
        viewModel = new ViewModelProvider(this, new BaseViewModelFactory(this, ViewModelTypes.GEO_BLOCKING))
                .get(GeoBlockingViewModel.class);
        viewModel.getRegions().observe(this, this::showRegions);
        // Load errors use banner level 3, the same level as an error message returned by the
        // region screen.
        viewModel.getError().observe(this, error -> showMessage(error.getErrorMessage(this), 3));
        viewModel.loadRegions(card.getCardId());
    }

    private void showRegions(List<CardsGeoBlockingRegionDataModel> regions) {
        ListView list = findViewById(R.id.regions_list);
        // Passing simple_list_item_2 and text1 lets the base adapter inflate and recycle rows;
        // text1 is then overwritten with the region title and text2 with its state.
        list.setAdapter(new ArrayAdapter<CardsGeoBlockingRegionDataModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, regions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                CardsGeoBlockingRegionDataModel region = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(region.getRegionTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(region.isAllowedTemporally()
                        ? R.string.geoblocking_region_allowed_temporarily
                        : region.isAllowed() ? R.string.geoblocking_region_allowed : R.string.geoblocking_region_blocked);
                return row;
            }
        });
        // The listener captures this regions list, and each new list replaces adapter and listener
        // together, so a tapped position always indexes the list on screen.
        list.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                new Intent(this, CardsGeoBlockingRegionActivity.class)
                        .putExtra("selected_geoblocking_region", regions.get(position))
                        .putExtra("selected_card", card), REQUEST_REGION));
    }

    private void showMessage(String message, int level) {
        NotificationBanners.show((NotificationPageView) findViewById(R.id.notification_container), message, level, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the extras decide, and a region screen that closes
        // without result data changes nothing.
        if (requestCode == REQUEST_REGION && data != null) {
            if (data.getStringExtra("result_extra_message") != null) {
                // The error flag picks banner level 3, otherwise level 1.
                showMessage(data.getStringExtra("result_extra_message"), data.getBooleanExtra("result_extra_error", false) ? 3 : 1);
            }
            if (data.getBooleanExtra("result_extra_should_refresh", false)) {
                // The reload goes through the same observer, which rebuilds the adapter with the
                // new regions.
                viewModel.loadRegions(card.getCardId());
            }
        }
    }

    @Override
    public String getFeatureName() {
        return Feature.cardGeoBlocking.name();
    }
}
