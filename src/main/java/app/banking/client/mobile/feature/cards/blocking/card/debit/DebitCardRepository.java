package app.banking.client.mobile.feature.cards.blocking.card.debit;

import android.app.Activity;

/**
 * The repository of the debit-card blocking; it serves the screen of the activity it was made for.
 */
public class DebitCardRepository {

    private final Activity activity;

    public DebitCardRepository(Activity activity) {
        this.activity = activity;
    }
}
