package app.banking.client.mobile.feature.cards.multiaccount.repository;

import android.app.Activity;

/**
 * The repository of the accounts linked to a card; it serves the screen of the activity it was
 * made for.
 */
public class CardsMultiAccountRepository {

    private final Activity activity;

    public CardsMultiAccountRepository(Activity activity) {
        this.activity = activity;
    }
}
