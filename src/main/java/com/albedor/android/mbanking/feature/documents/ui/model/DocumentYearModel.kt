/*
 * Groups month responses into one year, wrapping each in order; the year starts collapsed.
 */
package com.albedor.android.mbanking.feature.documents.ui.model

import com.albedor.android.mbanking.feature.documents.model.DocumentsMonthResponse

class DocumentYearModel(documentList: List<DocumentsMonthResponse>) {
    var year: Int = 0
    val documentMonthModels: MutableList<DocumentMonthModel> = mutableListOf()
    var isExpanded: Boolean = false

    init {
        if (documentList.isNotEmpty()) {
            // The year comes from the first month only and stays 0 for an empty list.
            year = documentList[0].year
        }
        for (month in documentList) {
            documentMonthModels.add(DocumentMonthModel(month))
        }
    }
}
