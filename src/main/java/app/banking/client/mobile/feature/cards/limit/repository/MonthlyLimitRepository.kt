package app.banking.client.mobile.feature.cards.limit.repository

import com.albedor.android.mbanking.base.model.IBError

/**
 * Changes the monthly limit of a card. The callback gets null on success, else the error.
 */
interface MonthlyLimitRepository {

    fun updateMonthlyLimit(cardId: String, limit: String, callback: (IBError?) -> Unit)
}
