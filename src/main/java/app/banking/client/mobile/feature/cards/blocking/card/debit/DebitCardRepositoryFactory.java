package app.banking.client.mobile.feature.cards.blocking.card.debit;

import android.app.Activity;

/**
 * Gives the debit-card blocking repository of a screen.
 */
public final class DebitCardRepositoryFactory {

    private DebitCardRepositoryFactory() {
    }

    public static DebitCardRepository getInstance(Activity activity) {
        return new DebitCardRepository(activity);
    }
}
