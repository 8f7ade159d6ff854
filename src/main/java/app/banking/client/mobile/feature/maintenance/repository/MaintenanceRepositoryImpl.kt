/*
 * Loads maintenance messages from each named provider on a new background thread and merges them
 * into one list, in the order of the provider names. Each known provider's JSON list is fetched
 * from its service URL and converted with filters from the feature configuration, and an unknown
 * name adds nothing. If any fetch or parse throws, the whole result is null. The callback runs on
 * the activity's UI thread in both cases.
 */
package app.banking.client.mobile.feature.maintenance.repository

import android.app.Activity
import android.util.Log
import app.config.FeatureConfig
import app.core.ServiceLocator
import com.albedor.android.mbanking.feature.maintenance.model.ErgonAirlockMaintenanceModel
import com.albedor.android.mbanking.feature.maintenance.model.JemmicUSafeMaintenanceModel
import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel
import com.google.gson.Gson
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reads the maintenance messages (JSON lists) from the Ergon Airlock and the Jemmic uSafe
 * services and converts them into one list.
 */
class MaintenanceRepositoryImpl(private val activity: Activity) : MaintenanceRepository {

    override fun loadMaintenanceMessages(providers: List<String>, callback: (List<MaintenanceMessageModel>?) -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val messages: List<MaintenanceMessageModel>? = try {
                // flatMap keeps the provider order, and an empty provider list gives an empty list
                // rather than null; for example, the providers "ergonAirlock" and "other" yield
                // only the first provider's converted messages.
                providers.flatMap { loadProvider(it) }
            } catch (e: Exception) {
                Log.w(TAG, "The maintenance messages can not be loaded", e)
                null
            }
            activity.runOnUiThread { callback(messages) }
        }
        executor.shutdown()
    }

    /**
     * Makes blocking network reads; it is private and called only from the executor task above.
     */
    private fun loadProvider(provider: String): List<MaintenanceMessageModel> {
        // A new configuration for each provider read supplies the filters: locations for the first
        // provider, and components plus the operational attribute for the second.
        val featureConfig = FeatureConfig()
        val serviceUrls = ServiceLocator.getInstance().getServiceUrls()
        return when (provider) {
            // readText reads the whole body as UTF-8, and Gson parses it as a JSON array that is
            // turned into a list before conversion.
            ERGON_AIRLOCK -> MaintenanceMessageModel.convertErgonToMaintenanceModel(
                Gson().fromJson(URL(serviceUrls.ergonAirlockUrl).readText(), Array<ErgonAirlockMaintenanceModel>::class.java).toList(),
                featureConfig.ergonAirlockLocations)
            JEMMIC_USAFE -> MaintenanceMessageModel.convertJemmicToMaintenanceModel(
                Gson().fromJson(URL(serviceUrls.jemmicUSafeUrl).readText(), Array<JemmicUSafeMaintenanceModel>::class.java).toList(),
                featureConfig.jemmicUSafeComponents, featureConfig.operationalAttribute)
            else -> emptyList()
        }
    }

    companion object {
        private const val TAG = "MaintenanceRepository"
        private const val ERGON_AIRLOCK = "ergonAirlock"
        private const val JEMMIC_USAFE = "jemmicUSafe"
    }
}
