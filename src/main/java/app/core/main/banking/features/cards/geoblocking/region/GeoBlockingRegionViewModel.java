/*
 * Holds the editable state of one card region for a screen and sends it to the bank. The
 * constructor copies the region's switch and temporary flag into two LiveData that the screen
 * writes as the user toggles. hasChanges and updateState compare them with the region,
 * confirmDiscardChanges copies the region back, and save submits them through the repository. The
 * outcome of save arrives in a future callback, so it is reported with postValue on the progress,
 * error, unavailable, updated or temporary-toggled LiveData, plus a result message.
 */
package app.core.main.banking.features.cards.geoblocking.region;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.SubmitRegionsFraudResponse;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.google.common.util.concurrent.FutureCallback;

import java.util.Locale;

import app.banking.client.mobile.feature.cards.geoblocking.repository.CardsGeoBlockingRepository;
import app.mobile.banking.core.StringIds;

/**
 * One geo-blocking region of a card: the switch (allowed) and the temporary allowance are edited
 * here and saved to the bank; discarding goes back to the region's state.
 */
public class GeoBlockingRegionViewModel extends ViewModel {

    private final CardsGeoBlockingRepository repository;
    private final CardsGeoBlockingRegionDataModel region;
    private final Card card;
    private final Locale locale;

    /**
     * 0 means no message. updateState sets 0 when the change is allowed.
     */
    private final MutableLiveData<Integer> messageRes = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> switchState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> editingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> regionUpdated = new MutableLiveData<>();
    private final MutableLiveData<Boolean> regionUnavailable = new MutableLiveData<>();
    private final MutableLiveData<IBError> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> temporaryRegionToggled = new MutableLiveData<>();
    private final MutableLiveData<String> resultMessage = new MutableLiveData<>();

    public GeoBlockingRegionViewModel(CardsGeoBlockingRepository repository, CardsGeoBlockingRegionDataModel region,
                                      Card card, Locale locale) {
        this.repository = repository;
        this.region = region;
        this.card = card;
        this.locale = locale;
        // With a null region both flags stay unset and hasChanges returns false.
        // confirmDiscardChanges and save need a non-null region.
        if (region != null) {
            switchState.setValue(region.isRegionSwitchOn());
            editingState.setValue(region.isAllowedTemporally());
        }
    }

    public CardsGeoBlockingRegionDataModel getRegion() {
        return region;
    }

    public Locale getLocale() {
        return locale;
    }

    public LiveData<Integer> getMessageRes() {
        return messageRes;
    }

    /**
     * The region's switch; the screen sets it as the user toggles.
     */
    public MutableLiveData<Boolean> getSwitchState() {
        return switchState;
    }

    /**
     * The temporary allowance; the screen sets it as the user toggles.
     */
    public MutableLiveData<Boolean> getEditingState() {
        return editingState;
    }

    public LiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    public LiveData<Boolean> getRegionUpdated() {
        return regionUpdated;
    }

    public LiveData<Boolean> getRegionUnavailable() {
        return regionUnavailable;
    }

    public LiveData<IBError> getError() {
        return error;
    }

    public LiveData<Boolean> getTemporaryRegionToggled() {
        return temporaryRegionToggled;
    }

    public LiveData<String> getResultMessage() {
        return resultMessage;
    }

    public boolean hasChanges() {
        // Unset flags count as false through Boolean.TRUE.equals. Example: the region's switch is
        // on, switchState is set to false and the temporary flag is unchanged, so this gives true.
        return region != null && (region.isRegionSwitchOn() != Boolean.TRUE.equals(switchState.getValue())
                || region.isAllowedTemporally() != Boolean.TRUE.equals(editingState.getValue()));
    }

    /**
     * Goes back to the region's state and says so; leaving again then closes the screen.
     */
    public void confirmDiscardChanges() {
        // Writing the region's values back makes hasChanges false again.
        switchState.setValue(region.isRegionSwitchOn());
        editingState.setValue(region.isAllowedTemporally());
        messageRes.setValue(StringIds.geoblockingChangesDiscarded);
    }

    /**
     * A change the region does not allow is answered with a message instead.
     */
    public void updateState(Boolean changed) {
        // Shows the message only when there is a change and editing is not explicitly allowed. A
        // null isRegionEditingAllowed counts as not allowed.
        if (region != null && hasChanges() && !Boolean.TRUE.equals(region.isRegionEditingAllowed())) {
            messageRes.setValue(StringIds.geoblockingRegionNotEditable);
        } else {
            messageRes.setValue(0);
        }
    }

    /**
     * Sends the edited state of the region.
     */
    public void save() {
        // A temporary allowance sends allowed as false even when the switch is on. Example: switch
        // on with temporary on gives allowed false and temporary true. Switch on with temporary
        // off gives allowed true and temporary false.
        final boolean temporary = Boolean.TRUE.equals(editingState.getValue());
        final boolean allowed = Boolean.TRUE.equals(switchState.getValue()) && !temporary;
        // Decides which LiveData reports success below: a change to the temporary flag takes
        // precedence over a switch change.
        final boolean temporaryChanged = temporary != region.isAllowedTemporally();
        // Progress is shown before submitting, and both callbacks hide it.
        progressVisible.setValue(true);
        // The region's start and end dates are sent only with a temporary allowance; otherwise
        // both are null.
        repository.submitRegion(card.getCardId(), region.getCardRegiFraudId(), allowed, temporary,
                temporary ? region.getAllowTemporallyStartDate() : null,
                temporary ? region.getAllowTemporallyEndDate() : null)
                .addCallback(new FutureCallback<SubmitRegionsFraudResponse>() {
                    @Override
                    public void onSuccess(SubmitRegionsFraudResponse result) {
                        progressVisible.postValue(false);
                        // A null or not-ok response is reported as the region being unavailable,
                        // with no result message.
                        if (result == null || !result.isStateOk()) {
                            regionUnavailable.postValue(true);
                            return;
                        }
                        resultMessage.postValue(result.getSuccessMessage(null));
                        // When both flags changed, only temporaryRegionToggled fires.
                        if (temporaryChanged) {
                            temporaryRegionToggled.postValue(temporary);
                        } else {
                            regionUpdated.postValue(allowed);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        progressVisible.postValue(false);
                        // Any failure maps to the generic error text, and the throwable itself is
                        // not passed on.
                        error.postValue(new IBError(StringIds.generic_error));
                    }
                });
    }
}
