/*
 * One option with an id and an optional charge, taking its other fields from ReasonPermission.
 */
package com.albedor.android.mbanking.feature.cards.card_block.model

import com.albedor.android.mbanking.base.service.model.Amount
import com.albedor.android.mbanking.base.service.model.ReasonPermission

class CardIBBlockingReasons : ReasonPermission() {
    var id: String? = null
    var charge: Amount? = null
}
