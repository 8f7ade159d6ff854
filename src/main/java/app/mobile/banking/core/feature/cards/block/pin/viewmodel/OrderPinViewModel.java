/*
 * Holds one card and places its PIN-mailer order through the repository, first called with
 * confirmed false and then with true. Each call sets loading to true on the calling thread. The
 * future's callback then posts loading false along with either the response or the error, so
 * observers receive each result through LiveData.
 */
package app.mobile.banking.core.feature.cards.block.pin.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.model.OrderPinCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.google.common.util.concurrent.FutureCallback;

import app.banking.client.mobile.feature.cards.order.pin.repository.OrderPinCreditCardRepository;

/**
 * The PIN-mailer screen: asks for the order's confirmation, then places it.
 */
public class OrderPinViewModel extends ViewModel {

    private final OrderPinCreditCardRepository repository;
    private final Card card;
    /**
     * Keeps the last successful response; a later failure posts to error without clearing it.
     */
    private final MutableLiveData<OrderPinCreditCardResponse> response = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Keeps the last failure; a later success does not clear it, so observers must tell old from
     * new values themselves.
     */
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    public OrderPinViewModel(OrderPinCreditCardRepository repository, Card card) {
        this.repository = repository;
        this.card = card;
    }

    public LiveData<OrderPinCreditCardResponse> getResponse() {
        return response;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public Card getCard() {
        return card;
    }

    /**
     * @param confirmed false asks for the confirmation, true places the order
     */
    public void orderPin(boolean confirmed) {
        // setValue works only on the main thread, so orderPin must be called there. The callbacks
        // use postValue because they are not guaranteed to run on that thread.
        loading.setValue(true);
        // Each call starts its own request; a second call before the first finishes posts two
        // results in whatever order the futures complete.
        repository.orderPin(card.getCardId(), confirmed).addCallback(new FutureCallback<OrderPinCreditCardResponse>() {
            @Override
            public void onSuccess(OrderPinCreditCardResponse result) {
                // Loading is switched off before the result is posted, on both success and
                // failure, so the indicator never stays on after a callback.
                loading.postValue(false);
                response.postValue(result);
            }

            @Override
            public void onFailure(Throwable t) {
                loading.postValue(false);
                error.postValue(t);
            }
        });
    }
}
