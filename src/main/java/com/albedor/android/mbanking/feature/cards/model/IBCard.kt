/*
 * Holds a card's id and the contactless and limit changes it allows. It is Serializable, and
 * limitChangeable defaults to false when omitted.
 */
package com.albedor.android.mbanking.feature.cards.model

import java.io.Serializable

data class IBCard(val id: String,
                  val contactlessAvailable: Boolean,
                  val contactlessActivatable: Boolean,
                  val contactlessDeactivatable: Boolean,
                  val limitChangeable: Boolean = false) : Serializable {

    fun isLimitChangeable(): Boolean = limitChangeable
}
