package com.albedor.android.mbanking.feature.cards.geoblocking.overview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.cards.model.Card;

import app.R;
import app.core.BaseScreenActivity;

/**
 * Geo-blocking of a card: the regions where the card passed as "selected_card" can be used.
 */
public class CardsGeoBlockingActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        Card card = (Card) getIntent().getSerializableExtra("selected_card");
        ((TextView) findViewById(R.id.screen_message)).setText(
                getString(R.string.card_geoblocking_message, card.getCardNumber()));
    }

    @Override
    public String getFeatureName() {
        return Feature.cardGeoBlocking.name();
    }
}
