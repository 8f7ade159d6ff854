/*
 * Makes a new card-replacement repository on each call from the given activity and request
 * service; the caller supplies the service, so the factory never touches the service locator.
 */
package app.banking.client.mobile.feature.cards.order.replacement.repository;

import android.app.Activity;

import app.network.request.BankRequestService;

/**
 * Gives the card-replacement repository of a screen.
 */
public final class CardReplacementRepositoryFactory {

    private CardReplacementRepositoryFactory() {
    }

    public static CardReplacementRepository getInstance(Activity activity, BankRequestService requestService) {
        return new CardReplacementRepository(activity, requestService);
    }
}
