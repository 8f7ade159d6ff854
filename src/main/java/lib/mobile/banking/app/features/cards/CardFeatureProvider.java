/*
 * Builds the feature rows of one card, each with a title and an intent that opens its screen with
 * the card attached. getFeatureItems always starts with the details row. Only when a card system
 * exists does it add contactless payment, monthly limit and replacement, each as the card allows,
 * followed by whatever the subclass adds in addFeatureItems. The same call records whether the
 * info message is needed, which hasInfoMessage reports afterwards.
 */
package lib.mobile.banking.app.features.cards;

import android.app.Activity;
import android.content.Intent;

import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.CardReplacementActivity;
import com.albedor.android.mbanking.feature.cards.contactless.CardContactlessPaymentActivity;
import com.albedor.android.mbanking.feature.cards.controller.CardDetailsActivity;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItemModel;
import com.albedor.android.mbanking.feature.cards.monthly_limit.MonthlyLimitActivity;
import com.typesafe.config.Config;

import java.util.ArrayList;
import java.util.List;

import app.config.FeatureInfoHelper;
import app.mobile.banking.core.StringIds;

/**
 * The features a card offers on the cards screen. Without a card system only the details are
 * offered, with an info message.
 */
public abstract class CardFeatureProvider {

    protected final Config cardsConfig;
    protected final Card card;
    protected final Activity activity;
    /**
     * Written by each getFeatureItems call and false before the first one, so hasInfoMessage only
     * means something after the list has been built.
     */
    private boolean infoMessage;

    protected CardFeatureProvider(Config cardsConfig, Card card, Activity activity) {
        this.cardsConfig = cardsConfig;
        this.card = card;
        this.activity = activity;
    }

    public List<CardFeatureItem> getFeatureItems(boolean hasCardSystem, FeatureInfoHelper featureInfo) {
        List<CardFeatureItem> items = new ArrayList<>();
        items.add(new CardFeatureItemModel(activity.getString(StringIds.cardDetailsTitle), intentFor(CardDetailsActivity.class)));
        infoMessage = !hasCardSystem;
        if (hasCardSystem) {
            // Contactless payment and monthly limit depend on the card's ib card. CardsViewModel
            // leaves it unset when those settings fail to load, and without it neither row
            // appears.
            if (card.getIbCard() != null && card.getIbCard().getContactlessAvailable()) {
                items.add(new CardFeatureItemModel(activity.getString(StringIds.contactlessTitle),
                        intentFor(CardContactlessPaymentActivity.class), 4325));
            }
            if (card.getIbCard() != null && card.getIbCard().isLimitChangeable()) {
                items.add(new CardFeatureItemModel(activity.getString(StringIds.card_detail_title_monthly_limit),
                        intentFor(MonthlyLimitActivity.class), 4323));
            }
            if (card.isReplacementAllowed()) {
                items.add(new CardFeatureItemModel(activity.getString(StringIds.cardReplacementTitle),
                        intentFor(CardReplacementActivity.class), 4322));
            }
            // Subclass rows always come after the common ones.
            addFeatureItems(items, featureInfo);
        }
        return items;
    }

    /**
     * Adds the features only this kind of card offers.
     */
    protected abstract void addFeatureItems(List<CardFeatureItem> items, FeatureInfoHelper featureInfo);

    public boolean hasInfoMessage() {
        return infoMessage;
    }

    protected Intent intentFor(Class<? extends Activity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("selected_card", card);
        return intent;
    }
}
