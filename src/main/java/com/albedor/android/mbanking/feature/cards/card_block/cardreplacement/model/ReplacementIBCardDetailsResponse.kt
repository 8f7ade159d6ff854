/*
 * Replacement card details: an id, account-owner and card-owner address lines, and order options,
 * each carrying a charge.
 */
package com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model

import com.albedor.android.mbanking.feature.cards.card_block.model.CardIBBlockingReasons

class ReplacementIBCardDetailsResponse {
    var id: String? = null
    var addressAccountOwner: List<String>? = null
    var addressCardOwner: List<String>? = null
    var orderOptions: List<CardIBBlockingReasons>? = null
}
