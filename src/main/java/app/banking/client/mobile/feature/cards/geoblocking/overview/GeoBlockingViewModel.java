/*
 * Loads the geo-blocking regions of a card through the repository and exposes them to the screen
 * as live data. Each region of the answer is wrapped in a display model, keeping the answer's
 * order. A failed request publishes a generic error instead of a list.
 */
package app.banking.client.mobile.feature.cards.geoblocking.overview;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.Region;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionsResponse;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;

import app.banking.client.mobile.feature.cards.geoblocking.repository.CardsGeoBlockingRepository;
import app.mobile.banking.core.StringIds;

/**
 * The geo-blocking regions of a card.
 */
public class GeoBlockingViewModel extends ViewModel {

    private final CardsGeoBlockingRepository repository;
    /**
     * Replaced as a whole on each successful load, and unset until the first answer arrives.
     */
    private final MutableLiveData<List<CardsGeoBlockingRegionDataModel>> regions = new MutableLiveData<>();
    private final MutableLiveData<IBError> error = new MutableLiveData<>();

    public GeoBlockingViewModel(CardsGeoBlockingRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<CardsGeoBlockingRegionDataModel>> getRegions() {
        return regions;
    }

    public LiveData<IBError> getError() {
        return error;
    }

    /**
     * Each call starts a new request; if two loads overlap, both answers are posted and the one
     * that arrives last stays.
     */
    public void loadRegions(String cardId) {
        repository.getRegions(cardId).addCallback(new FutureCallback<RegionsResponse>() {
            @Override
            public void onSuccess(RegionsResponse result) {
                // An answer with no regions posts an empty list, which the screen can tell apart
                // from the unset value of a load that has not finished.
                List<CardsGeoBlockingRegionDataModel> list = new ArrayList<>();
                for (Region region : result.getRegions()) {
                    list.add(new CardsGeoBlockingRegionDataModel(region));
                }
                // postValue works from any thread, so the callback may run off the main thread.
                regions.postValue(list);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // The cause is dropped, and only the generic error string id reaches the screen.
                error.postValue(new IBError(StringIds.generic_error));
            }
        });
    }
}
