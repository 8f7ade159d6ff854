package app.banking.client.mobile.feature.cards.blocking.card.debit;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.card_block.model.DebitCardBlockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.DebitCardUnblockResponse;

import app.core.ServiceLocator;
import core.request.LogoutFuture;

/**
 * The repository of the debit-card blocking; it serves the screen of the activity it was made for.
 */
public class DebitCardRepository {

    private final Activity activity;

    public DebitCardRepository(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param confirmation false asks the bank what blocking costs, true blocks the card
     */
    public LogoutFuture<DebitCardBlockResponse> blockCard(String cardId, int reasonId, boolean confirmation) {
        return ServiceLocator.getInstance().getRequests().getBankRequestService().blockDebitCard(activity, cardId, reasonId, confirmation);
    }

    public LogoutFuture<DebitCardUnblockResponse> unblockCard(String cardId, int reasonId) {
        return ServiceLocator.getInstance().getRequests().getBankRequestService().unblockDebitCard(activity, cardId, reasonId);
    }
}
