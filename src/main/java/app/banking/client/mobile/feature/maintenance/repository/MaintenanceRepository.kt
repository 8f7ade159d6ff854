package app.banking.client.mobile.feature.maintenance.repository

import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel

/**
 * Loads the maintenance messages of the enabled maintenance providers.
 */
interface MaintenanceRepository {

    /**
     * Loads in the background; the callback runs on the main thread with the messages of every
     * provider, or with null if a provider could not be read.
     */
    fun loadMaintenanceMessages(providers: List<String>, callback: (List<MaintenanceMessageModel>?) -> Unit)
}
