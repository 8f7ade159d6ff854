package app.banking.client.mobile.feature.cards.blocking.card.credit;

import android.app.Activity;

/**
 * Gives the cards repository of a screen.
 */
public final class CreditCardRepositoryFactory {

    private CreditCardRepositoryFactory() {
    }

    public static CreditCardRepository getInstance(Activity activity) {
        return new CreditCardRepository(activity);
    }
}
