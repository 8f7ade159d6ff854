/*
 * Makes a new PIN-letter repository bound to the given activity on each call, so no instance is
 * shared between screens.
 */
package app.banking.client.mobile.feature.cards.order.pin.repository;

import android.app.Activity;

/**
 * Gives the PIN-mailer repository of a screen.
 */
public final class OrderPinCreditCardRepositoryFactory {

    private OrderPinCreditCardRepositoryFactory() {
    }

    public static OrderPinCreditCardRepository getInstance(Activity activity) {
        return new OrderPinCreditCardRepository(activity);
    }
}
