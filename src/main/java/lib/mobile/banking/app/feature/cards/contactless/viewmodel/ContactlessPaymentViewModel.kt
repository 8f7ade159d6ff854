/*
 * Runs the contactless switch for one card through the repository and reports the answer through
 * LiveData. selectActive and selectInactive both raise the busy flag and pass the card's id, with
 * onResult as the callback. onResult lowers the flag and either signals failure or stores the
 * answered card. All fields are set with value, so both the calls and the callbacks have to run on
 * the main thread.
 */
package lib.mobile.banking.app.feature.cards.contactless.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banking.client.mobile.feature.cards.contactless.payment.ContactlessPaymentRepository
import com.albedor.android.mbanking.feature.cards.model.Card
import com.albedor.android.mbanking.feature.cards.model.IBCard

/**
 * Switches contactless payment of the card on or off: the card as answered goes to cardEvents,
 * a failed request to failureEvents, and updateResultEvents is true while a request runs.
 */
class ContactlessPaymentViewModel(private val repository: ContactlessPaymentRepository, private val card: Card) : ViewModel() {

    private val failureEvents = MutableLiveData<Boolean>()
    private val cardEvents = MutableLiveData<IBCard>()
    private val updateResultEvents = MutableLiveData<Boolean>()
    private val messageEvents = MutableLiveData<String>()

    fun failureEvents(): LiveData<Boolean> = failureEvents

    fun cardEvents(): LiveData<IBCard> = cardEvents

    fun updateResultEvents(): LiveData<Boolean> = updateResultEvents

    fun messageEvents(): LiveData<String> = messageEvents

    fun selectActive() {
        updateResultEvents.value = true
        repository.activate(card.ibCard.id) { onResult(it) }
    }

    fun selectInactive() {
        updateResultEvents.value = true
        repository.deactivate(card.ibCard.id) { onResult(it) }
    }

    private fun onResult(ibCard: IBCard?) {
        updateResultEvents.value = false
        if (ibCard == null) {
            failureEvents.value = true
        } else {
            // The answered card replaces the one inside card, so the next request and every holder
            // of this Card see the new setting.
            card.ibCard = ibCard
            cardEvents.value = ibCard
        }
    }
}
