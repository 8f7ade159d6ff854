package com.albedor.android.mbanking.feature.cards.controller.cardstatus.debitcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.cards.model.Card;

import app.R;
import app.core.BaseScreenActivity;

/**
 * Blocking and unblocking of a card: shows the card passed as "selected_card" and its blocking
 * state.
 */
public class CardsBlockingUnblockingActivity extends BaseScreenActivity {

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.screen_message, content, true);
        Card card = (Card) getIntent().getSerializableExtra("selected_card");
        ((TextView) findViewById(R.id.screen_message)).setText(
                getString(R.string.card_blocking_state_message, card.getCardNumber(), card.getBlockingState()));
    }

    @Override
    public String getFeatureName() {
        return Feature.cardBlocking.name();
    }
}
