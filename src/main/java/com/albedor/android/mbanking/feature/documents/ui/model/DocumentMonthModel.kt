/*
 * Builds one month's view model from its response, copying month, year and hasMore and converting
 * each item into a DocumentModel in order.
 */
package com.albedor.android.mbanking.feature.documents.ui.model

import com.albedor.android.mbanking.feature.documents.model.DocumentResponse
import com.albedor.android.mbanking.feature.documents.model.DocumentsMonthResponse

class DocumentMonthModel(
        documentResponse: DocumentsMonthResponse
) {
    val documentList: MutableList<DocumentModel> = mutableListOf()
    var month: Int = documentResponse.month
    var year: Int = documentResponse.year
    var hasMore: Boolean = documentResponse.hasMore
    var isExpanded: Boolean = true
    var count: Int = 0

    init {
        // Null or empty items leave count at 0 and the month collapsed, so the adapter builders
        // add no document or show-more row for it even if hasMore is set.
        if (documentResponse.items.isNullOrEmpty()) {
            isExpanded = false
        } else {
            val items = documentResponse.items
            count = items.size
            documentList.addAll(getDocuments(items))
        }
    }

    private fun getDocuments(items: List<DocumentResponse>): List<DocumentModel> {
        val list = mutableListOf<DocumentModel>()
        items.forEach {
            list.add(DocumentModel(it))
        }
        return list
    }
}
