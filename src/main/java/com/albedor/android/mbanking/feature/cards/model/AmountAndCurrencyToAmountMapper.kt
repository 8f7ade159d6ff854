/*
 * Maps an Amount to an AmountAndCurrency by turning its value into a string and keeping its
 * currency as it is.
 */
package com.albedor.android.mbanking.feature.cards.model

import com.albedor.android.mbanking.base.service.model.Amount
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency

class AmountAndCurrencyToAmountMapper {

    fun toDto(entity: AmountAndCurrency): Amount? {
        return null
    }

    fun toEntity(dto: Amount): AmountAndCurrency? {
        // A null value gives null instead of an entity, so callers must handle a missing amount.
        return if (dto.value != null) {
            AmountAndCurrency(dto.value.toString(), dto.currency)
        } else {
            null
        }
    }

    fun toDtos(entities: List<AmountAndCurrency>): List<Amount>? {
        // TODO: Implement?
        return null
    }

    fun toEntities(Dtos: List<Amount>): List<AmountAndCurrency>? {
        // TODO: Implement?
        return null
    }

}
