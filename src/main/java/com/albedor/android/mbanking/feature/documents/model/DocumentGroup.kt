/*
 * Defines three grouping granularities: day, month and year.
 */
package com.albedor.android.mbanking.feature.documents.model

enum class DocumentGroup (code: String) {
    DAY ("DAY"),
    MONTH("MONTH"),
    YEAR("YEAR")
}
