@file:JvmName("DocumentModelKt")

package com.albedor.android.mbanking.feature.documents.ui.model

import java.util.Calendar
import java.util.Date

/**
 * Uses today's date. Calendar months start at 0, so the month is shifted by 1 and padded to two
 * digits, while the day is not padded.
 */
fun DocumentModel.getDocumentFileName(): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    val year = calendar[Calendar.YEAR].toString()
    val month = calendar[Calendar.MONTH] + 1
    val monthStr = (if (month < 10) "0$month" else month).toString()
    val day = calendar[Calendar.DAY_OF_MONTH].toString()

    // "/" is not allowed in file names, so it is replaced by the division slash
    val name = name.replace("/", "\u2215")
    val id = id.takeLast(40)
    // Cut to 250 characters before ".pdf", so the name is at most 254 long.
    return "$year-$monthStr-${day}_${accountNumber}_${name}_$id"
        .take(250)
        .plus(".pdf")
}
