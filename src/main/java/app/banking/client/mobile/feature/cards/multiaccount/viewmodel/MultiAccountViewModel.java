/*
 * Holds the repository and the card that the screen of a card's linked accounts was built with.
 * Both are fixed at construction and kept for the view model's lifetime.
 */
package app.banking.client.mobile.feature.cards.multiaccount.viewmodel;

import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.feature.cards.model.Card;

import app.banking.client.mobile.feature.cards.multiaccount.repository.CardsMultiAccountRepository;

/**
 * The accounts linked to a card.
 */
public class MultiAccountViewModel extends ViewModel {

    private final CardsMultiAccountRepository repository;
    private final Card card;

    public MultiAccountViewModel(CardsMultiAccountRepository repository, Card card) {
        this.repository = repository;
        this.card = card;
    }
}
