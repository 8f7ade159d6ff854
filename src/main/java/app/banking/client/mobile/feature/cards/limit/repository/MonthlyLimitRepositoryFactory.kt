/*
 * Changes a card's monthly limit with a PUT that has no body, on a URL built from the card id and
 * the limit. The request runs on a new background thread and its response body is never read. The
 * callback then runs on the activity's UI thread with null when the PUT returned, or a generic
 * error when anything threw.
 */
package app.banking.client.mobile.feature.cards.limit.repository

import android.app.Activity
import android.util.Log
import app.core.ServiceLocator
import app.mobile.banking.core.StringIds
import com.albedor.android.girders.core.network.http.model.Request
import com.albedor.android.mbanking.base.model.IBError
import java.net.URI
import java.util.concurrent.Executors

/**
 * The monthly-limit repository: PUT on the card's limit URL, which carries card and limit.
 */
class MonthlyLimitRepositoryFactory(private val activity: Activity) : MonthlyLimitRepository {

    override fun updateMonthlyLimit(cardId: String, limit: String, callback: (IBError?) -> Unit) {
        val url = ServiceLocator.getInstance().getServiceUrls().getUpdateCardMonthlyLimitUrl(cardId, limit)
        // One single-thread executor per call; shutdown lets the queued request finish and then
        // frees the thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val error: IBError? = try {
                // Success here means only that put returned without throwing, because its answer
                // is not read.
                ServiceLocator.getInstance().getRequests().getBankRequestService().http.put(Request(URI(url)))
                null
            } catch (e: Exception) {
                Log.w(TAG, "The monthly limit can not be changed", e)
                IBError(StringIds.generic_error)
            }
            activity.runOnUiThread { callback(error) }
        }
        executor.shutdown()
    }

    object MonthlyLimitRepositoryProvider {

        /**
         * Hands out a new repository bound to the given activity on each call.
         */
        fun getInstance(activity: Activity): MonthlyLimitRepository = MonthlyLimitRepositoryFactory(activity)
    }

    private companion object {
        const val TAG = "MonthlyLimit"
    }
}
