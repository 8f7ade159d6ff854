/*
 * Loads maintenance messages from the repository for the providers enabled in the feature config
 * and publishes the outcome as LiveData. A loading flag is set for the duration of the request,
 * and a failure flag is set when the result is null. Otherwise it publishes the full list and the
 * single message that currently blocks use, if there is one.
 */
package bank.mobile.android.app.feature.maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banking.client.mobile.feature.maintenance.repository.MaintenanceRepository
import app.config.FeatureConfig
import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel

/**
 * The maintenance state of the welcome screen: the loaded messages, the message that locks the
 * activation (the first one whose system is not available, valid now), and the loading state.
 */
class MaintenanceViewModel(private val maintenanceRepository: MaintenanceRepository) : ViewModel() {

    private val maintenanceMessage = MutableLiveData<MaintenanceMessageModel?>()
    private val maintenanceMessages = MutableLiveData<List<MaintenanceMessageModel>>()
    private val loadingFailed = MutableLiveData<Boolean>()
    private val loading = MutableLiveData<Boolean>()

    fun maintenanceMessage(): LiveData<MaintenanceMessageModel?> = maintenanceMessage

    fun maintenanceMessages(): LiveData<List<MaintenanceMessageModel>> = maintenanceMessages

    fun loadingFailed(): LiveData<Boolean> = loadingFailed

    fun loading(): LiveData<Boolean> = loading

    fun loadMaintenanceMessages(featureConfig: FeatureConfig) {
        // LiveData.setValue must run on the main thread, so the repository callback has to arrive
        // there too.
        loading.value = true
        maintenanceRepository.loadMaintenanceMessages(featureConfig.enabledMaintenanceProviders) { messages ->
            loading.value = false
            // A null result only raises the failure flag; the list and the blocking message
            // published earlier keep their values.
            if (messages == null) {
                loadingFailed.value = true
            } else {
                maintenanceMessages.value = messages
                // Both bounds are inclusive and a missing bound is open. With validFrom 08:00,
                // validUntil 10:00 and systemTime 10:00 the message still matches. When no message
                // matches, the blocking message is set to null.
                maintenanceMessage.value = messages.firstOrNull { message ->
                    !message.systemAvailable
                            && (message.validFrom == null || !message.validFrom.after(message.systemTime))
                            && (message.validUntil == null || !message.validUntil.before(message.systemTime))
                }
            }
        }
    }
}
