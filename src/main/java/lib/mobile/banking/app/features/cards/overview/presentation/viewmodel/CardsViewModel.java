/*
 * Holds the state of the cards overview as LiveData: a loading flag, the selected card, the last
 * response, the cards, and success and error texts. loadCards asks the repository for the cards in
 * the stored cardState, then attaches each card's settings on one background thread before posting
 * the results. refresh changes that state and loads with progress shown. setCardBlocked blocks or
 * unblocks the selected card and reloads without progress after success. selectCard, refresh,
 * loadCards with progress and setCardBlocked call setValue, so they must run on the main thread.
 */
package lib.mobile.banking.app.features.cards.overview.presentation.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.feature.cards.card_block.model.CreditCardResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardsResponse;
import com.albedor.android.mbanking.feature.cards.model.IBCard;
import com.google.common.util.concurrent.FutureCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.banking.client.mobile.feature.cards.blocking.card.credit.CreditCardRepository;
import core.request.LogoutFuture;

/**
 * The cards overview: the cards (each with its settings from the cards service), the selected card
 * and the block switch of credit cards.
 */
public class CardsViewModel extends ViewModel {

    private static final String TAG = "CardsViewModel";

    private final CreditCardRepository repository;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Card> selectedCard = new MutableLiveData<>();
    private final MutableLiveData<CardsResponse> response = new MutableLiveData<>();
    private final MutableLiveData<String> successMessage = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<List<Card>> cards = new MutableLiveData<>();
    /**
     * Kept between loads. refresh sets it, and every later loadCards asks for this state,
     * including the reload after a block change. Starts as ALL.
     */
    private Card.CardState cardState = Card.CardState.ALL;
    /**
     * A single thread, so settings for overlapping loads are attached one after another in arrival
     * order. onCleared shuts it down, and onSuccess queues nothing after that.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CardsViewModel(CreditCardRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Card> getSelectedCard() {
        return selectedCard;
    }

    public LiveData<CardsResponse> getResponse() {
        return response;
    }

    public LiveData<String> getSuccessMessage() {
        return successMessage;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<List<Card>> getCards() {
        return cards;
    }

    public void selectCard(Card card) {
        selectedCard.setValue(card);
    }

    /**
     * Loads the cards in the given state again.
     */
    public void refresh(Card.CardState cardState) {
        this.cardState = cardState;
        loadCards(true);
    }

    /**
     * @param showLoading the progress is shown while the cards load
     */
    public void loadCards(boolean showLoading) {
        if (showLoading) {
            loading.setValue(true);
        }
        repository.getCards(cardState).addCallback(new FutureCallback<CardsResponse>() {
            @Override
            public void onSuccess(CardsResponse result) {
                // the settings of the cards service are read off the main thread
                if (executor.isShutdown()) {
                    return;
                }
                executor.execute(() -> {
                    // Settings are attached before anything is posted, so observers of response
                    // and cards never get the cards without them. If the settings fail to load,
                    // the cards are still posted without them.
                    attachIbCards(result.getCards());
                    loading.postValue(false);
                    response.postValue(result);
                    // A failed state is reported as an error text and leaves cards unchanged;
                    // response is posted either way.
                    if (result.isStateFailed()) {
                        errorMessage.postValue(result.getErrorMessage((String) null));
                    } else {
                        cards.postValue(result.getCards());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                loading.postValue(false);
                errorMessage.postValue(t.getMessage());
            }
        });
    }

    /**
     * Blocks or unblocks the selected (credit) card, then loads the cards again.
     */
    public void setCardBlocked(boolean blocked) {
        Card card = selectedCard.getValue();
        if (card == null) {
            return;
        }
        loading.setValue(true);
        LogoutFuture<? extends CreditCardResponse> future = blocked
                ? repository.blockCreditCard(card.getCardId())
                : repository.unblockCreditCard(card.getCardId());
        future.addCallback(new FutureCallback<CreditCardResponse>() {
            @Override
            public void onSuccess(CreditCardResponse result) {
                loading.postValue(false);
                if (result.isStateFailed()) {
                    errorMessage.postValue(result.getErrorMessage((String) null));
                } else {
                    successMessage.postValue(result.getSuccessMessage((String) null));
                    // The list is reloaded only after a successful change, with the stored
                    // cardState. Progress stays hidden, and the old cards remain shown until the
                    // new ones are posted.
                    loadCards(false);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                loading.postValue(false);
                errorMessage.postValue(t.getMessage());
            }
        });
    }

    private void attachIbCards(List<Card> list) {
        if (list == null) {
            return;
        }
        try {
            List<IBCard> ibCards = repository.getIbCards();
            for (Card card : list) {
                // Each card is compared by id with every settings entry. If several match, the
                // last one wins; a card without a match keeps whatever ib card it already had.
                for (IBCard ibCard : ibCards) {
                    if (ibCard.getId().equals(card.getCardId())) {
                        card.setIbCard(ibCard);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "The settings of the cards can not be loaded", e);
        }
    }
}
