/*
 * Makes a new card-accounts repository bound to the given activity on each call, with no caching.
 */
package app.banking.client.mobile.feature.cards.multiaccount.repository;

import android.app.Activity;

/**
 * Gives the card-accounts repository of a screen.
 */
public final class CardsMultiAccountRepositoryFactory {

    private CardsMultiAccountRepositoryFactory() {
    }

    public static CardsMultiAccountRepository getInstance(Activity activity) {
        return new CardsMultiAccountRepository(activity);
    }
}
