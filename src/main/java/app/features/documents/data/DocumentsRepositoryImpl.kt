/*
 * Each command builds its URL from the ServiceLocator's service URLs and hands a request to load.
 * load queues the request on one background thread, so requests run one at a time in the order
 * they were issued. Results are parsed with Gson and delivered with postValue, so observers
 * receive them on the main thread. Any exception while fetching or parsing turns into a generic
 * error on the errors stream, and loading is set back to false in both cases. openDocument alone
 * works on the calling thread and sets its result directly.
 */
package app.features.documents.data

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.ServiceLocator
import app.mobile.banking.core.StringIds
import ch.boye.httpclientandroidlib.client.methods.HttpGet
import com.albedor.android.mbanking.base.controller.PdfViewerShareActivity
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.base.service.controller.MockHttpClient
import com.albedor.android.mbanking.feature.documents.model.DocumentResponse
import com.albedor.android.mbanking.feature.documents.model.DocumentsMonthResponse
import com.albedor.android.mbanking.feature.documents.model.DownloadDocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.getDocumentFileName
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.net.URI
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loads the e-documents of the given state ("ALL", the default, or "UNREAD") as JSON, on a background thread;
 * in the demo the answers come from the mock client. Results are posted to the live data.
 */
class DocumentsRepositoryImpl(private val activity: Activity, private val state: String = STATE_ALL) : DocumentsRepository {

    private val months = MutableLiveData<List<DocumentsMonthResponse>>()
    private val monthDocuments = MutableLiveData<List<DocumentResponse>>()
    private val errors = MutableLiveData<IBError>()
    private val serviceErrors = MutableLiveData<IBError>()
    private val userMessages = MutableLiveData<UserMessage>()
    private val downloadProgress = MutableLiveData<DownloadDocumentModel>()
    private val documentBytes = MutableLiveData<ByteArray>()
    private val intents = MutableLiveData<Intent>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * A single thread serializes the requests: a refresh issued while a month is loading waits
     * until that load has ended.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Dates in the JSON must match DATE_FORMAT. The pattern has no zone or fraction part, so
     * timestamps carrying either fail to parse and end in the generic error.
     */
    private val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    override fun getMonths(): LiveData<List<DocumentsMonthResponse>> = months

    override fun getMonthDocuments(): LiveData<List<DocumentResponse>> = monthDocuments

    override fun getErrors(): LiveData<IBError> = errors

    override fun getServiceErrors(): LiveData<IBError> = serviceErrors

    override fun getUserMessages(): LiveData<UserMessage> = userMessages

    override fun getDownloadProgress(): LiveData<DownloadDocumentModel> = downloadProgress

    override fun getDocumentBytes(): LiveData<ByteArray> = documentBytes

    override fun getIntents(): LiveData<Intent> = intents

    override fun isLoading(): LiveData<Boolean> = loading

    override fun refreshDocuments(forceRefresh: Boolean) {
        // The months act as a cache: a non-forced call does nothing once they are loaded. months
        // is filled by postValue, so while the first load is still running its value is null, and
        // a second non-forced call queues another request.
        if (!forceRefresh && months.value != null) {
            return
        }
        val urls = ServiceLocator.getInstance().getServiceUrls()
        // Any state other than UNREAD, including an unknown one, loads the grouped list of all
        // documents.
        val url = if (state == STATE_UNREAD) urls.documentsGroupedUnreadUrl else urls.documentsGroupedAllUrl
        load {
            // The grouped answer is a JSON array at top level, read as an array and then turned
            // into a list.
            months.postValue(gson.fromJson(String(read(url)), Array<DocumentsMonthResponse>::class.java).toList())
        }
    }

    override fun loadDocuments(year: Int, month: Int, offset: Int, forceRefresh: Boolean) {
        val url = ServiceLocator.getInstance().getServiceUrls().getDocumentsForMonthUrl(state, offset, year, month)
        load {
            // The month answer is a single DocumentsMonthResponse object, and only its items are
            // posted.
            monthDocuments.postValue(gson.fromJson(String(read(url)), DocumentsMonthResponse::class.java).items)
        }
    }

    override fun requestDocumentDownload(documentId: String) {
        val url = ServiceLocator.getInstance().getServiceUrls().getDownloadDocumentsUrl(documentId)
        load {
            downloadProgress.postValue(gson.fromJson(String(read(url)), DownloadDocumentModel::class.java))
        }
    }

    override fun downloadDocument(url: String) {
        load {
            // The bytes are posted unparsed, as they came from the server or the mock client.
            documentBytes.postValue(read(url))
        }
    }

    /**
     * Saves the PDF under the document's file name and asks for the PDF viewer to open it.
     */
    override fun openDocument(bytes: ByteArray, documentModel: DocumentModel) {
        // Writes the file synchronously on the caller's thread and replaces any earlier file of
        // the same name. intents.value uses setValue, so this method must be called on the main
        // thread.
        val fileName = documentModel.getDocumentFileName()
        File(activity.filesDir, fileName).writeBytes(bytes)
        val intent = Intent(activity, PdfViewerShareActivity::class.java)
        intent.putExtra("pdf_file_name", fileName)
        intent.putExtra("pdf_title", documentModel.name)
        intents.value = intent
    }

    private fun load(request: () -> Unit) {
        // loading is set with setValue before the request is queued, so load must be called from
        // the main thread. It is cleared with postValue from the worker thread after the request
        // ends, whether it succeeded or failed.
        loading.value = true
        executor.execute {
            try {
                request()
            } catch (e: Exception) {
                Log.w(TAG, "The documents could not be loaded", e)
                // Observers get only a generic message, while the exception itself goes to the
                // log.
                errors.postValue(IBError(StringIds.generic_error))
            }
            loading.postValue(false)
        }
    }

    private fun read(url: String): ByteArray {
        // The demo check is made on every request, so switching sessions changes the source
        // without building a new repository.
        if (ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount) {
            return MockHttpClient(false, false).execute(HttpGet(URI(url))).entity.content.readBytes()
        }
        // A blocking read of the whole response, which is why every call to read runs inside load
        // on the executor.
        return URL(url).readBytes()
    }

    companion object {
        private const val TAG = "DocumentsRepository"
        private const val STATE_UNREAD = "UNREAD"
        private const val STATE_ALL = "ALL"
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
