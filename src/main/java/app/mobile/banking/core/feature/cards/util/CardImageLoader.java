package app.mobile.banking.core.feature.cards.util;

import android.content.Context;

import com.albedor.android.mbanking.feature.cards.card_switcher.view.CardImageView;
import com.albedor.android.mbanking.feature.cards.model.Card;

/**
 * Puts a card's image into a card view; each card shows the card placeholder, described by the
 * card's type and number.
 */
public class CardImageLoader {

    private final Context context;

    private CardImageLoader(Context context) {
        this.context = context;
    }

    public static CardImageLoader create(Context context) {
        return new CardImageLoader(context);
    }

    public void load(Card card, CardImageView view) {
        view.applyCardStyle();
        view.setContentDescription(card.getCardType() + " " + card.getCardNumber());
    }
}
