package app.banking.client.mobile.feature.cards.blocking.card.debit;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.service.model.ReasonPermission;
import com.albedor.android.mbanking.feature.cards.card_block.model.DebitCardBlockResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.google.common.util.concurrent.FutureCallback;

import java.util.List;

import app.mobile.banking.core.StringIds;

/**
 * Blocking or unblocking of a debit card, with the reasons from the permissions. Blocking asks
 * the bank first and shows its fee; the confirmed request then blocks the card.
 */
public class DebitBlockingViewModel extends ViewModel {

    private final PermissionAndDefaultResponse permissions;
    private final DebitCardRepository repository;
    private final Card card;

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<AmountAndCurrency> blockingFee = new MutableLiveData<>();
    private final MutableLiveData<Boolean> done = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<IBError> ibError = new MutableLiveData<>();

    public DebitBlockingViewModel(PermissionAndDefaultResponse permissions, DebitCardRepository repository, Card card) {
        this.permissions = permissions;
        this.repository = repository;
        this.card = card;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * The fee of blocking, set once the bank asks for the confirmation.
     */
    public LiveData<AmountAndCurrency> getBlockingFee() {
        return blockingFee;
    }

    public LiveData<Boolean> getDone() {
        return done;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<IBError> getIbError() {
        return ibError;
    }

    public Card getCard() {
        return card;
    }

    /**
     * The unblocking reasons for a blocked card, else the blocking reasons.
     */
    public List<? extends ReasonPermission> getReasons() {
        return card.isCardBlocked() ? permissions.getUnblockingReasonPermissions() : permissions.getBlockingReasonPermissions();
    }

    public void submit(int reasonIndex) {
        int reasonId = getReasons().get(reasonIndex).getReasonId();
        loading.setValue(true);
        if (card.isCardBlocked()) {
            repository.unblockCard(card.getCardId(), reasonId).addCallback(new Callback<>());
        } else {
            repository.blockCard(card.getCardId(), reasonId, blockingFee.getValue() != null).addCallback(new Callback<>());
        }
    }

    /**
     * Ends the loading; a confirmation asked for shows the fee, a failed answer goes to the error
     * message, a failed request to the error.
     */
    private class Callback<T extends FnnResponse> implements FutureCallback<T> {

        @Override
        public void onSuccess(T result) {
            loading.postValue(false);
            if (result.isStateConfirm() && result instanceof DebitCardBlockResponse) {
                blockingFee.postValue(((DebitCardBlockResponse) result).getBlockingFee());
            } else if (result.isStateFailed()) {
                errorMessage.postValue(result.getErrorMessage((String) null));
            } else {
                done.postValue(true);
            }
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            loading.postValue(false);
            ibError.postValue(new IBError(StringIds.generic_error));
        }
    }
}
