/*
 * Makes a new geo-blocking repository for the given activity on each call; nothing is cached, so
 * each screen gets its own.
 */
package app.banking.client.mobile.feature.cards.geoblocking.repository;

import android.app.Activity;

/**
 * Gives the geo-blocking repository of a screen.
 */
public final class CardsGeoBlockingRepositoryFactory {

    private CardsGeoBlockingRepositoryFactory() {
    }

    public static CardsGeoBlockingRepository getInstance(Activity activity) {
        return new CardsGeoBlockingRepository(activity);
    }
}
