/*
 * Each command here returns nothing, and its outcome arrives later on one of the LiveData getters.
 * Callers therefore observe the getters and start work through the commands. The loading flag
 * brackets every request, and failures surface on the error stream, not as return values or
 * exceptions.
 */
package app.features.documents.data

import android.content.Intent
import androidx.lifecycle.LiveData
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.feature.documents.model.DocumentResponse
import com.albedor.android.mbanking.feature.documents.model.DocumentsMonthResponse
import com.albedor.android.mbanking.feature.documents.model.DownloadDocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel

/**
 * The e-documents of one state (all or unread): the months, the documents of a month, and the
 * download of a document's PDF.
 */
interface DocumentsRepository {

    fun getMonths(): LiveData<List<DocumentsMonthResponse>>

    fun getMonthDocuments(): LiveData<List<DocumentResponse>>

    fun getErrors(): LiveData<IBError>

    fun getServiceErrors(): LiveData<IBError>

    fun getUserMessages(): LiveData<UserMessage>

    fun getDownloadProgress(): LiveData<DownloadDocumentModel>

    fun getDocumentBytes(): LiveData<ByteArray>

    fun getIntents(): LiveData<Intent>

    fun isLoading(): LiveData<Boolean>

    /**
     * The offset selects the page of a month's documents, so that further documents can be added
     * to those already shown.
     */
    fun loadDocuments(year: Int, month: Int, offset: Int, forceRefresh: Boolean)

    fun refreshDocuments(forceRefresh: Boolean)

    fun requestDocumentDownload(documentId: String)

    /**
     * Fetches the raw bytes at the given address. The result goes to getDocumentBytes, not to
     * getDownloadProgress.
     */
    fun downloadDocument(url: String)

    /**
     * Takes bytes already downloaded and produces an Intent on getIntents rather than starting a
     * screen itself.
     */
    fun openDocument(bytes: ByteArray, documentModel: DocumentModel)
}
