/*
 * Flattens the year, month and document hierarchy into one list of rows, each tagged with a view
 * type and holding the models it belongs to. The secondary constructors choose the type from their
 * arguments, so rows built through them need no explicit type. The companion builders walk the
 * models and use their isExpanded and hasMore flags to decide which rows appear, keeping year,
 * month, documents and a show-more row in that order.
 */
package com.albedor.android.mbanking.feature.documents.ui.model

import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_DOCUMENT
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_MONTH
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_SHOW_MORE
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_YEAR

/**
 * For rows made by the secondary constructors, yearModel is always set, monthModel is null only
 * for year rows, and document is null for every row except document rows.
 */
class DocumentAdapterModel(
    val type: Int,
    val yearModel: DocumentYearModel,
    val monthModel: DocumentMonthModel?,
    val document: DocumentModel?,
) {
    constructor(
        yearModel: DocumentYearModel,
    ) : this(VIEW_TYPE_YEAR, yearModel, null, null)

    constructor(
        yearModel: DocumentYearModel,
        monthModel: DocumentMonthModel,
        showMore: Boolean,
    ) : this(
        if (showMore) {
            VIEW_TYPE_SHOW_MORE
        } else {
            VIEW_TYPE_MONTH
        },
        yearModel,
        monthModel,
        null
    )

    constructor(
        yearModel: DocumentYearModel,
        monthModel: DocumentMonthModel,
        document: DocumentModel,
    ) : this(VIEW_TYPE_DOCUMENT, yearModel, monthModel, document)

    companion object {
        // Yields only the rows beneath a month header: its documents, then a show-more row if
        // hasMore is set. A collapsed month yields an empty list.
        fun getAdapterModelsFromMonthModel(
            yearModel: DocumentYearModel,
            monthModel: DocumentMonthModel,
        ): List<DocumentAdapterModel> = mutableListOf<DocumentAdapterModel>().apply {
            if (monthModel.isExpanded) {
                for (document in monthModel.documentList) {
                    add(DocumentAdapterModel(yearModel, monthModel, document))
                }
                if (monthModel.hasMore) {
                    add(DocumentAdapterModel(yearModel, monthModel, true))
                }
            }
        }

        // Example: an expanded year with one expanded month of two documents and hasMore set gives
        // year, month, document, document and show-more, five rows. Passing includeMonths as false
        // drops only the month headers, not their documents.
        fun getAdapterModelsFromYearModel(
            yearModel: DocumentYearModel,
            includeYear: Boolean,
            includeMonths: Boolean,
        ): List<DocumentAdapterModel> = mutableListOf<DocumentAdapterModel>().apply {
            if (includeYear) {
                add(DocumentAdapterModel(yearModel))
            }
            if (yearModel.isExpanded) {
                for (monthModel in yearModel.documentMonthModels) {
                    if (includeMonths) {
                        add(DocumentAdapterModel(yearModel, monthModel, false))
                    }
                    if (monthModel.isExpanded) {
                        for (document in monthModel.documentList) {
                            add(DocumentAdapterModel(yearModel, monthModel, document))
                        }
                        if (monthModel.hasMore) {
                            add(DocumentAdapterModel(yearModel, monthModel, true))
                        }
                    }
                }
            }
        }

        // Year and month headers are always included here, and a collapsed year contributes only
        // its header row.
        fun getAdapterModelsFromYearModelList(documents: List<DocumentYearModel>): MutableList<DocumentAdapterModel> =
            mutableListOf<DocumentAdapterModel>().apply {
                for (yearModel in documents) {
                    addAll(getAdapterModelsFromYearModel(yearModel, true, true))
                }
            }
    }
}
