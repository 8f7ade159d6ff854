package feature.documents.ui.adapter

import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel

/**
 * Listener for various user actions on the document list.
 */
interface DocumentAdapterListener {

    /**
     * Requests more documents for the given month.
     */
    fun onMonthLoadRequested(documentMonth: DocumentMonthModel, showMore: Boolean)

    /**
     * Indicated that the user selected a document.
     */
    fun onDocumentSelected(document: DocumentModel)

}
