/*
 * Holds one time group's year, month, day, kind and day count, its documents and a has-more flag.
 */
package com.albedor.android.mbanking.feature.documents.model

class DocumentsMonthResponse constructor(
    val timeGroupID: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val kind: String,
    val nrOfDays: Long,
    val hasMore: Boolean,
    val items: List<DocumentResponse>
)
