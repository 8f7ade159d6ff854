package app.banking.client.mobile.feature.cards.order.pin.repository;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.model.OrderPinCreditCardResponse;

import app.core.ServiceLocator;
import core.request.LogoutFuture;

/**
 * Orders a new PIN letter for a credit card through the bank's services.
 */
public class OrderPinCreditCardRepository {

    private final Activity activity;

    public OrderPinCreditCardRepository(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param confirmation false asks the bank what the order costs, true places it
     */
    public LogoutFuture<OrderPinCreditCardResponse> orderPin(String cardId, boolean confirmation) {
        return ServiceLocator.getInstance().getRequests().getBankRequestService()
                .orderPinCreditCard(activity, cardId, confirmation);
    }
}
