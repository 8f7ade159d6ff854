/*
 * Classifies a Card by its numeric cardTypeNumber and uses configuration flags to decide whether
 * the card is available. Each check parses the number itself. If it does not parse as an Int, the
 * check prints the stack trace and returns false.
 */
package com.albedor.android.mbanking.feature.cards.model

import com.typesafe.config.Config

fun Card.hasCardSystem() = cardSystem != CardSystem.INVALID

fun Card.isEmobC(): Boolean {
    var emobC = false
    try {
        val cardTypeNumber = cardTypeNumber.toInt()
        // Any number outside 900..999 counts here, so 850 gives true and 915 gives false.
        if (cardTypeNumber !in 900..999) emobC = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return emobC
}

fun Card.isSixMdcOrVdc(): Boolean {
    var sixMdcVdc = false
    try {
        val cardTypeNumber = cardTypeNumber.toInt()
        if (cardTypeNumber in 930..949) sixMdcVdc = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return sixMdcVdc
}

fun Card.isVisecaMdcOrVdc(): Boolean {
    var visecaMdcVdc = false
    try {
        val cardTypeNumber = cardTypeNumber.toInt()
        if (cardTypeNumber in 910..929) visecaMdcVdc = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return visecaMdcVdc
}

fun Card.isAvailable(config: Config): Boolean {
    // The two ranges do not overlap, so at most one config flag is read. A card in neither range
    // is always available.
    return when {
        isSixMdcOrVdc() -> config.getBoolean("cards.cardManagementLicenseSixMdcOrVdc")
        isVisecaMdcOrVdc() -> config.getBoolean("cards.showVisecaOneLinkForVisecaCards")
        else -> true
    }
}
