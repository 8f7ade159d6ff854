package app.banking.client.mobile.feature.cards.contactless.payment

import com.albedor.android.mbanking.feature.cards.model.IBCard

/**
 * Switches contactless payment of a card on or off. The callback gets the card as the server
 * answers it, or null when the request failed.
 */
interface ContactlessPaymentRepository {

    fun activate(cardId: String, callback: (IBCard?) -> Unit)

    fun deactivate(cardId: String, callback: (IBCard?) -> Unit)
}
