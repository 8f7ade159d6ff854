package app.banking.client.mobile.feature.cards.geoblocking.overview;

import androidx.lifecycle.ViewModel;

import app.banking.client.mobile.feature.cards.geoblocking.repository.CardsGeoBlockingRepository;

/**
 * The geo-blocking regions of a card.
 */
public class GeoBlockingViewModel extends ViewModel {

    private final CardsGeoBlockingRepository repository;

    public GeoBlockingViewModel(CardsGeoBlockingRepository repository) {
        this.repository = repository;
    }
}
