/*
 * Adds the credit-card row to the common card features: ordering a PIN letter through
 * OrderPinCreditCardActivity, shown only when the card allows a PIN order. getFeatureItems calls
 * this only when a card system exists, after the common rows, so this row is always last when
 * present.
 */
package lib.mobile.banking.app.features.cards;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.OrderPinCreditCardActivity;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItemModel;
import com.typesafe.config.Config;

import java.util.List;

import app.config.FeatureInfoHelper;
import app.mobile.banking.core.StringIds;

/**
 * The features of a credit card: besides the common ones, the PIN letter.
 */
public class CreditCardFeatureProvider extends CardFeatureProvider {

    public CreditCardFeatureProvider(Config cardsConfig, Card card, Activity activity) {
        super(cardsConfig, card, activity);
    }

    @Override
    protected void addFeatureItems(List<CardFeatureItem> items, FeatureInfoHelper featureInfo) {
        if (card.isOrderPinAllowed()) {
            items.add(new CardFeatureItemModel(activity.getString(StringIds.order_pin_title),
                    intentFor(OrderPinCreditCardActivity.class), 4324));
        }
    }
}
