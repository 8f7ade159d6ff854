package app.banking.client.mobile.feature.cards.blocking.card.debit;

import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;

/**
 * Blocking or unblocking of a debit card, with the reasons from the permissions.
 */
public class DebitBlockingViewModel extends ViewModel {

    private final PermissionAndDefaultResponse permissions;
    private final DebitCardRepository repository;
    private final Card card;

    public DebitBlockingViewModel(PermissionAndDefaultResponse permissions, DebitCardRepository repository, Card card) {
        this.permissions = permissions;
        this.repository = repository;
        this.card = card;
    }
}
