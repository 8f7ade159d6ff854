/*
 * Start and end strings of a temporary activation; the empty constructor leaves both null.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

class TemporaryActivationTimeRange {
    var from: String? = null

    var to: String? = null

    constructor()

    constructor(from: String?, to: String?) {
        this.from = from
        this.to = to
    }
}
