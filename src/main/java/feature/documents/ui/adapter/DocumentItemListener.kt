package feature.documents.ui.adapter

import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentYearModel

/**
 * Interface for reacting to click events on the items of the documents list.
 */
interface DocumentItemListener {

    /**
     * Called when the a month has been selected.
     */
    fun onMonthClicked(documentMonth: DocumentMonthModel)

    /**
     * Called when the year heading has been selected.
     */
    fun onYearClicked(documentYear: DocumentYearModel)

    /**
     * Called when the user requests to See more documents of the given month.
     */
    fun onShowMoreClicked(documentModel: DocumentMonthModel)

    /**
     * Called when a single document has been selected.
     */
    fun onDocumentClicked(position: Int, documentModel: DocumentModel)
}
