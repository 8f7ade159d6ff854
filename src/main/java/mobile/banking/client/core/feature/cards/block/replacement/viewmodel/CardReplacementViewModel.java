/*
 * Drives the replacement-card screen through LiveData. It fills the reason list for the current
 * card, loads the replacement details, previews a credit-card reason and places the order. Each
 * request goes through the repository and reports back through the inner Callback. Callback clears
 * the loading flag, sends failed answers to errorMessage and thrown failures to ibError, and
 * passes only successful answers to the LiveData that fits the call. setCard must run before
 * updateReason or orderReplacement, because both read the reason list that setCard publishes. The
 * public methods use setValue, while the callbacks use postValue, so they work on whatever thread
 * the future completes on.
 */
package mobile.banking.client.core.feature.cards.block.replacement.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.service.model.ReasonPermission;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.ReplacementCardDetailsResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.ReplacementIBCardDetailsResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.IBCard;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;

import app.banking.client.mobile.feature.cards.order.replacement.repository.CardReplacementRepository;
import app.mobile.banking.core.StringIds;

/**
 * Orders a replacement card: the reasons come from the permissions (the Viseca replacement
 * reasons for credit cards, the blocking reasons for debit cards), the addresses from the bank.
 */
public class CardReplacementViewModel extends ViewModel {

    private final CardReplacementRepository repository;
    private final PermissionAndDefaultResponse permissions;
    /**
     * Not final: setCard replaces the card given to the constructor, and orderReplacement uses
     * whichever card was set last.
     */
    private Card card;

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<OrderReplacementCardResponse> orderReplacementCardResponse = new MutableLiveData<>();
    private final MutableLiveData<OrderReplacementCreditCardResponse> orderReplacementCreditCardResponse = new MutableLiveData<>();
    private final MutableLiveData<IBCard> ibCardResponse = new MutableLiveData<>();
    /**
     * Holds the bank's success message for the previewed reason, not the reason itself.
     */
    private final MutableLiveData<String> selectedReason = new MutableLiveData<>();
    private final MutableLiveData<List<ReasonPermission>> reasons = new MutableLiveData<>();
    private final MutableLiveData<ReplacementCardDetailsResponse> replacementCardDetails = new MutableLiveData<>();
    private final MutableLiveData<ReplacementIBCardDetailsResponse> replacementIBCardDetails = new MutableLiveData<>();
    private final MutableLiveData<IBError> ibError = new MutableLiveData<>();
    /**
     * Starts true; only setAddressVisible changes it.
     */
    private final MutableLiveData<Boolean> addressVisible = new MutableLiveData<>(true);

    public CardReplacementViewModel(CardReplacementRepository repository, Card card, PermissionAndDefaultResponse permissions) {
        this.repository = repository;
        this.card = card;
        this.permissions = permissions;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<OrderReplacementCardResponse> getOrderReplacementCardResponse() {
        return orderReplacementCardResponse;
    }

    public LiveData<OrderReplacementCreditCardResponse> getOrderReplacementCreditCardResponse() {
        return orderReplacementCreditCardResponse;
    }

    public LiveData<IBCard> getIbCardResponse() {
        return ibCardResponse;
    }

    public LiveData<String> getSelectedReason() {
        return selectedReason;
    }

    public LiveData<List<ReasonPermission>> getReasons() {
        return reasons;
    }

    public LiveData<ReplacementCardDetailsResponse> getReplacementCardDetails() {
        return replacementCardDetails;
    }

    public LiveData<ReplacementIBCardDetailsResponse> getReplacementIBCardDetails() {
        return replacementIBCardDetails;
    }

    public LiveData<IBError> getIbError() {
        return ibError;
    }

    public LiveData<Boolean> getAddressVisible() {
        return addressVisible;
    }

    public void setAddressVisible(boolean visible) {
        addressVisible.setValue(visible);
    }

    /**
     * Shows the card's reasons and loads the addresses the replacement can go to.
     */
    public void setCard(Card card) {
        this.card = card;
        // A new list is built on every call, so the reasons of a previous card never remain; a
        // credit card without replacement reasons gets an empty list.
        List<ReasonPermission> list = new ArrayList<>();
        if (card.isCreditCard()) {
            if (permissions.getReplacingVisecaReasonPermissions() != null) {
                list.addAll(permissions.getReplacingVisecaReasonPermissions());
            }
        } else {
            list.addAll(permissions.getBlockingReasonPermissions());
        }
        reasons.setValue(list);
        // loading stays true until the Callback's onSuccess or onFailure posts false.
        loading.setValue(true);
        repository.getReplacementCardDetails(card.getCardId()).addCallback(new Callback<ReplacementCardDetailsResponse>() {
            @Override
            void onResult(ReplacementCardDetailsResponse result) {
                replacementCardDetails.postValue(result);
            }
        });
    }

    /**
     * Asks the bank what replacing the credit card for this reason means; its message becomes the
     * reason's text.
     */
    public void updateReason(String cardId, int reasonIndex) {
        // reasonIndex is a position in the list that setCard published, such as the position the
        // reason adapter reports; an index outside that list throws.
        final ReasonPermission reason = reasons.getValue().get(reasonIndex);
        loading.setValue(true);
        // This is the same repository call that orderReplacement makes for credit cards, but with
        // false as its last argument where the order passes true; only the success message is used
        // here. The card id comes from the parameter, not from the stored card.
        repository.orderReplacementCreditCard(cardId, reason.getReasonId(), false)
                .addCallback(new Callback<OrderReplacementCreditCardResponse>() {
                    @Override
                    void onResult(OrderReplacementCreditCardResponse result) {
                        // The message is built from the reason captured before the request, so a
                        // later change to the reason list does not alter it.
                        selectedReason.postValue(result.getSuccessMessage(reason.getName()));
                    }
                });
    }

    /**
     * @param addressSame the card goes to the account owner's address
     * @param confirmed for debit cards: a new PIN is ordered with the card
     */
    public void orderReplacement(int reasonIndex, boolean addressSame, boolean confirmed) {
        int reasonId = reasons.getValue().get(reasonIndex).getReasonId();
        loading.setValue(true);
        // The card kind picks the call: the credit-card order never receives addressSame or
        // confirmed, while the debit order sends both.
        if (card.isCreditCard()) {
            repository.orderReplacementCreditCard(card.getCardId(), reasonId, true)
                    .addCallback(new Callback<OrderReplacementCreditCardResponse>() {
                        @Override
                        void onResult(OrderReplacementCreditCardResponse result) {
                            orderReplacementCreditCardResponse.postValue(result);
                        }
                    });
        } else {
            repository.orderReplacementCard(card.getCardId(), reasonId, addressSame, confirmed)
                    .addCallback(new Callback<OrderReplacementCardResponse>() {
                        @Override
                        void onResult(OrderReplacementCardResponse result) {
                            orderReplacementCardResponse.postValue(result);
                        }
                    });
        }
    }

    /**
     * Ends the loading; a failed answer goes to the error message, a failed request to the error.
     */
    private abstract class Callback<T extends FnnResponse> implements FutureCallback<T> {

        abstract void onResult(T result);

        @Override
        public void onSuccess(T result) {
            loading.postValue(false);
            // An answer that arrives in a failed state still ends the loading; the subclass's
            // onResult runs only for answers that did not fail.
            if (result.isStateFailed()) {
                // The cast on null selects the String overload of getErrorMessage.
                errorMessage.postValue(result.getErrorMessage((String) null));
            } else {
                onResult(result);
            }
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            loading.postValue(false);
            // The details of the throwable are not passed on; the screen only gets a generic error
            // id.
            ibError.postValue(new IBError(StringIds.generic_error));
        }
    }
}
