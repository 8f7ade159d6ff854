/*
 * Reaches the cards services for one screen: lists of cards, a direct read of the cards service,
 * and blocking or unblocking of credit cards. The activity given at construction goes with each
 * bank request. Each call looks up the bank request service again in the service locator rather
 * than keeping it.
 */
package app.banking.client.mobile.feature.cards.blocking.card.credit;

import android.app.Activity;

import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.mbanking.feature.cards.card_block.model.CreditCardBlockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.CreditCardUnblockResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardsResponse;
import com.albedor.android.mbanking.feature.cards.model.IBCard;
import com.google.gson.Gson;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import core.request.LogoutFuture;

/**
 * The cards of the customer (with their contactless and limit settings from the cards service)
 * and the block switch of credit cards.
 */
public class CreditCardRepository {

    /**
     * Handed to every bank request made here and held for the repository's whole lifetime.
     */
    private final Activity activity;

    public CreditCardRepository(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a future at once, and the card state is passed unchanged to the bank request.
     */
    public LogoutFuture<CardsResponse> getCards(Card.CardState cardState) {
        return service().getCards(activity, cardState);
    }

    /**
     * Blocks the network thread: call it off the main thread.
     */
    public List<IBCard> getIbCards() throws Exception {
        // The cards URL comes from the service locator's URLs, not from the bank request service.
        String url = ServiceLocator.getInstance().getServiceUrls().getCardsUrl();
        byte[] data = service().http.get(new Request(new URI(url))).getResponseData();
        // The raw body of the GET is read as UTF-8 and parsed as a JSON array of cards;
        // Arrays.asList gives a fixed-size view of that array, so adding to or removing from the
        // returned list throws.
        return Arrays.asList(new Gson().fromJson(new String(data, StandardCharsets.UTF_8), IBCard[].class));
    }

    public LogoutFuture<CreditCardBlockResponse> blockCreditCard(String cardId) {
        return service().blockCreditCard(activity, cardId);
    }

    public LogoutFuture<CreditCardUnblockResponse> unblockCreditCard(String cardId) {
        return service().unblockCreditCard(activity, cardId);
    }

    /**
     * The locator is asked on every call, so each request uses whichever bank request service it
     * holds at that moment.
     */
    private static BankRequestService service() {
        return ServiceLocator.getInstance().getRequests().getBankRequestService();
    }
}
