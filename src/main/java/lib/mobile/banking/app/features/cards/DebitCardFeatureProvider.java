package lib.mobile.banking.app.features.cards;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;
import com.typesafe.config.Config;

import java.util.List;

import app.config.FeatureInfoHelper;

/**
 * The features of a debit card: the common ones.
 */
public class DebitCardFeatureProvider extends CardFeatureProvider {

    public DebitCardFeatureProvider(Config cardsConfig, Card card, Activity activity) {
        super(cardsConfig, card, activity);
    }

    @Override
    protected void addFeatureItems(List<CardFeatureItem> items, FeatureInfoHelper featureInfo) {
    }
}
