/*
 * Adds the debit-card rows to the common card features: one for blocking or unblocking and one for
 * geo-blocking, each only when the card allows it. getFeatureItems calls this only when a card
 * system exists, after the common rows.
 */
package lib.mobile.banking.app.features.cards;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.controller.cardstatus.debitcard.CardsBlockingUnblockingActivity;
import com.albedor.android.mbanking.feature.cards.geoblocking.overview.CardsGeoBlockingActivity;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItemModel;
import com.typesafe.config.Config;

import java.util.List;

import app.config.FeatureInfoHelper;
import app.mobile.banking.core.StringIds;

/**
 * The features of a debit card: besides the common ones, blocking (or unblocking) and geo-blocking.
 */
public class DebitCardFeatureProvider extends CardFeatureProvider {

    public DebitCardFeatureProvider(Config cardsConfig, Card card, Activity activity) {
        super(cardsConfig, card, activity);
    }

    @Override
    protected void addFeatureItems(List<CardFeatureItem> items, FeatureInfoHelper featureInfo) {
        // One row serves both directions under the same title. A blocked card shows it when
        // unblocking is allowed, and an unblocked card when blocking is allowed; otherwise no row
        // appears.
        if (card.isCardBlocked() ? card.isUnblockingAllowed() : card.isBlockingAllowed()) {
            items.add(new CardFeatureItemModel(activity.getString(StringIds.cardBlockingTitle),
                    intentFor(CardsBlockingUnblockingActivity.class), 4321));
        }
        if (card.isGeoBlockingAllowed()) {
            items.add(new CardFeatureItemModel(activity.getString(StringIds.cardGeoBlockingTitle),
                    intentFor(CardsGeoBlockingActivity.class)));
        }
    }
}
