package app.feature.cards.monthlylimit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banking.client.mobile.feature.cards.limit.repository.MonthlyLimitRepository
import app.mobile.banking.core.StringIds
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency
import com.albedor.android.mbanking.feature.cards.model.Card
import java.math.BigDecimal

/**
 * Edits the monthly limit of the card: the typed text is applied as the new amount when it is a
 * number not above the permitted maximum, and save sends it.
 */
class MonthlyLimitViewModel(private val repository: MonthlyLimitRepository, private val card: Card) : ViewModel() {

    private val isLoading = MutableLiveData<Boolean>()
    private val saveSuccess = MutableLiveData<Boolean>()
    private val error = MutableLiveData<IBError>()
    private val invalidErrorText = MutableLiveData<Int>()
    private val amountText = MutableLiveData<String>()

    private var maxLimit: BigDecimal? = null
    private var limit = AmountAndCurrency()
    private var input: String = ""
    private var showFormatted = true

    fun isLoading(): LiveData<Boolean> = isLoading

    fun saveSuccess(): LiveData<Boolean> = saveSuccess

    fun error(): LiveData<IBError> = error

    fun invalidErrorText(): LiveData<Int> = invalidErrorText

    fun amountText(): LiveData<String> = amountText

    fun initLimits(maxMonthlyCardLimit: String?, monthlyLimit: AmountAndCurrency?) {
        maxLimit = maxMonthlyCardLimit?.toBigDecimalOrNull()
        limit = AmountAndCurrency(monthlyLimit?.amount ?: AmountAndCurrency.DEFAULT_AMOUNT_ZERO, monthlyLimit?.currency)
        input = limit.amount
        updateAmountText()
    }

    /**
     * The text of the amount field as typed.
     */
    fun setInput(text: String) {
        input = text
    }

    /**
     * @return false when the typed text is no amount or above the maximum (the error text is set)
     */
    fun applyAmount(): Boolean {
        val amount = input.toBigDecimalOrNull()
        if (amount == null || (maxLimit != null && amount > maxLimit)) {
            invalidErrorText.value = StringIds.cardMonthlyLimitInvalid
            return false
        }
        limit.amount = amount.toPlainString()
        input = limit.amount
        return true
    }

    fun setShowFormatted(showFormatted: Boolean) {
        this.showFormatted = showFormatted
        updateAmountText()
    }

    fun save() {
        if (!applyAmount()) {
            return
        }
        isLoading.value = true
        repository.updateMonthlyLimit(card.cardId, limit.amount) { result ->
            isLoading.value = false
            if (result == null) {
                saveSuccess.value = true
            } else {
                error.value = result
            }
        }
    }

    private fun updateAmountText() {
        amountText.value = if (showFormatted) limit.formattedAmount + " " + (limit.currency ?: "") else limit.amount
    }
}
