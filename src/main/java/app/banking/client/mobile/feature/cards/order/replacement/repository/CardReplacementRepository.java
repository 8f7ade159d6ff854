/*
 * Reads the replacement details of a card and orders replacement cards through a bank request
 * service given at construction, passing the activity with each request. Ordering has two paths.
 * The general one takes the delivery address choice and whether a new PIN comes with the card. The
 * credit-card one runs in two steps, first without and then with confirmation.
 */
package app.banking.client.mobile.feature.cards.order.replacement.repository;

import android.app.Activity;

import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.ReplacementCardDetailsResponse;

import app.network.request.BankRequestService;
import core.request.LogoutFuture;

/**
 * Reads the addresses a replacement card goes to and orders the replacement, through the bank's
 * services.
 */
public class CardReplacementRepository {

    private final Activity activity;
    /**
     * Injected rather than taken from the service locator, so the caller decides which service
     * handles every request made here.
     */
    private final BankRequestService requestService;

    public CardReplacementRepository(Activity activity, BankRequestService requestService) {
        this.activity = activity;
        this.requestService = requestService;
    }

    public LogoutFuture<ReplacementCardDetailsResponse> getReplacementCardDetails(String cardId) {
        return requestService.getReplacementCardDetails(activity, cardId);
    }

    /**
     * The address choice and the new-PIN flag are passed through unchanged, and this call takes no
     * confirmation flag.
     */
    public LogoutFuture<OrderReplacementCardResponse> orderReplacementCard(String cardId, int reasonId,
                                                                           boolean isAddressAccountOwner, boolean orderNewPin) {
        return requestService.orderReplacementCard(activity, cardId, reasonId, isAddressAccountOwner, orderNewPin);
    }

    /**
     * @param confirmation false asks what the order means (the answer's message), true places it
     */
    public LogoutFuture<OrderReplacementCreditCardResponse> orderReplacementCreditCard(String cardId, int reasonId,
                                                                                       boolean confirmation) {
        return requestService.orderReplacementCreditCard(activity, cardId, reasonId, confirmation);
    }
}
