package lib.mobile.banking.common.core.request;

import com.albedor.android.mbanking.feature.cards.model.Card;

/**
 * What a reload of the cards asks the bank for: the cards in every state.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static Card.CardState create() {
        return Card.CardState.ALL;
    }
}
