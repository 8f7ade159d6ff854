/*
 * Switches contactless payment on or off by sending a PUT with no body to the card's activation or
 * deactivation URL and reading the answer as one card in JSON. The request runs on a new
 * background thread. The parsed card, or null if anything threw, then goes to the callback on the
 * activity's UI thread.
 */
package app.banking.client.mobile.feature.cards.contactless.payment

import android.app.Activity
import android.util.Log
import app.core.ServiceLocator
import com.albedor.android.girders.core.network.http.model.Request
import com.albedor.android.mbanking.feature.cards.model.IBCard
import com.google.gson.Gson
import java.net.URI
import java.util.concurrent.Executors

/**
 * Gives the contactless-payment repository of a screen: PUT on the card's (de)activation URL,
 * answered with the card as JSON.
 */
class ContactlessPaymentRepositoryProvider(private val activity: Activity) : ContactlessPaymentRepository {

    override fun activate(cardId: String, callback: (IBCard?) -> Unit) {
        send(ServiceLocator.getInstance().getServiceUrls().getActivateContactlessPaymentUrl(cardId), callback)
    }

    override fun deactivate(cardId: String, callback: (IBCard?) -> Unit) {
        send(ServiceLocator.getInstance().getServiceUrls().getDeactivateContactlessPaymentUrl(cardId), callback)
    }

    /**
     * Each call makes its own single-thread executor; shutdown right after execute still lets the
     * queued task run, and then the thread ends, so no pool lingers between calls.
     */
    private fun send(url: String, callback: (IBCard?) -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // A bad URL, a network error and JSON that does not parse all end in the catch below
            // and give null.
            val card: IBCard? = try {
                val response = ServiceLocator.getInstance().getRequests().getBankRequestService().http.put(Request(URI(url)))
                Gson().fromJson(String(response.responseData, Charsets.UTF_8), IBCard::class.java)
            } catch (e: Exception) {
                Log.w(TAG, "The contactless payment can not be changed", e)
                null
            }
            // The callback is posted back to the UI thread, so it may touch views directly.
            activity.runOnUiThread { callback(card) }
        }
        executor.shutdown()
    }

    companion object {
        private const val TAG = "ContactlessPayment"

        /**
         * Returns a new repository bound to the given activity on each call.
         */
        fun getInstance(activity: Activity): ContactlessPaymentRepository = ContactlessPaymentRepositoryProvider(activity)
    }
}
