/*
 * Geoblocking region states, each with a fixed integer value.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

enum class BlockingState(val value: Int) {
    ACTIVE(0),
    BLOCKED(1),
    TEMPORARY_ACTIVE(2);
}
