/*
 * Turns repository data into observable state for the documents screen. registerSources, run from
 * init, routes month lists into year models, appended month pages into the matching month and
 * errors into errors. It also turns download progress into a loop that re-requests the download
 * every second until progress reaches 100, then fetches the file from the base URL. selectDocument
 * must run before any progress or byte update, because both callbacks read the lateinit
 * mDocumentModel.
 */
package com.albedor.android.mbanking.feature.documents.ui.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.base.config.livedata.LiveDataUtils
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.feature.documents.model.DocumentResponse
import com.albedor.android.mbanking.feature.documents.model.DocumentsMonthResponse
import com.albedor.android.mbanking.feature.documents.model.DownloadDocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentYearModel
import app.core.ServiceLocator
import app.features.documents.data.DocumentsRepository
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class DocumentsViewModel constructor(
    val documentsRepository: DocumentsRepository
) : ViewModel() {

    lateinit var mDocumentModel: DocumentModel

    private var yearModels = MediatorLiveData<List<DocumentYearModel>>()
    private val errors = MediatorLiveData<IBError>()
    private val downloadModel = MediatorLiveData<DownloadDocumentModel>()
    private val documentBytes = MediatorLiveData<ByteArray>()

    init {
        registerSources()
    }

    /**
     * documents[0] throws on an empty list, and the first document's date alone decides which year
     * and month receive the whole page.
     */
    fun appendDocuments(documents: List<DocumentResponse>) {

        val calendar = Calendar.getInstance()
        calendar.time = documents[0].date

        // Calendar.MONTH is zero-based, so the third month gives 2 and is matched against month 3;
        // if no year or month matches, the page is dropped.
        yearModels.value?.firstOrNull { it.year == calendar.get(Calendar.YEAR) }
            ?.documentMonthModels?.firstOrNull{ it.month == calendar.get(Calendar.MONTH) + 1}
            ?.let {
                it.hasMore = false
                it.documentList?.addAll(
                    DocumentModel
                        .getList(documents)
                )
            }
    }

    fun checkProgressForDocumentDownload(model: DownloadDocumentModel) {
        if (model.progress == null || model.progress != 100) {
            // wait before asking for the download state again
            Handler(Looper.getMainLooper()).postDelayed({
                // mDocumentModel is read when the delay ends, so selecting another document in the
                // meantime switches the poll to it.
                documentsRepository.requestDocumentDownload(mDocumentModel.id)
            }, 1000)
        } else {
            val host = ServiceLocator.getInstance().getServiceUrls().baseUrl
            val url =
                URL("$host/${model.downloadUrl}").toString()
            documentsRepository.downloadDocument(url)
        }
    }

    fun groupByYear(items: List<DocumentsMonthResponse>): List<DocumentYearModel> {

        val result = mutableListOf<DocumentYearModel>()

        //partition into years
        val documentMonthResponseByYear = mutableMapOf<Int, MutableList<DocumentsMonthResponse>>()

        // mutableMapOf keeps insertion order, so year models follow the order in which each year
        // first appears in the response.
        items.forEach {
            documentMonthResponseByYear.getOrPut(it.year) { mutableListOf() }.add(it)
        }

        //set year models for each year
        documentMonthResponseByYear.values.forEach {
            val yearModel = DocumentYearModel(it)
            result.add(yearModel)
        }

        if (result.isNotEmpty()) {
            // With input years A, A, B this gives two models, and only A starts expanded; an empty
            // input gives an empty list.
            result[0].isExpanded = true
        }

        return result
    }

    fun selectDocument(documentModel: DocumentModel) {
        mDocumentModel = documentModel
        documentsRepository.requestDocumentDownload(documentModel.id)
    }

    fun getDocumentBytes(): LiveData<ByteArray> = documentBytes

    fun getDownloadLiveData(): LiveData<DownloadDocumentModel> = downloadModel

    fun loadMonth(
        monthModel: DocumentMonthModel,
        forceFullRefresh: Boolean,
        forceLoadMore: Boolean
    ) {

        monthModel.run {
            // A null or empty month loads from offset 0; a filled month loads only when
            // forceLoadMore is set, otherwise nothing is requested.
            if (this.documentList.isNullOrEmpty()) {
                documentsRepository.loadDocuments(
                    this.year,
                    this.month,
                    0,
                    forceFullRefresh
                )
            } else if (forceLoadMore) {
                // The offset is the size of the matching month's list in yearModels, or 0 if none
                // matches.
                val size = getLoadedDocumentCount(this)
                documentsRepository.loadDocuments(
                    this.year,
                    this.month,
                    size,
                    forceFullRefresh
                )
            }
        }
    }

    fun getErrors(): LiveData<IBError> = errors

    fun refreshDocuments(forceRefresh: Boolean) = documentsRepository.refreshDocuments(forceRefresh)

    fun getLoadedDocumentCount(monthModel: DocumentMonthModel): Int =
        yearModels.value?.firstOrNull { it.year == monthModel.year}
            ?.documentMonthModels?.firstOrNull { it.month == monthModel.month}
            ?.documentList?.size ?: 0

    fun getUserMessages(): LiveData<UserMessage> = documentsRepository.getUserMessages()

    fun getYears(): LiveData<List<DocumentYearModel>> = yearModels

    fun getRepositoryErrors(): LiveData<IBError> = documentsRepository.getServiceErrors()

    /**
     * MediatorLiveData listens to its sources only while it has active observers, so each callback
     * here runs only while the matching getter is observed.
     */
    fun registerSources() {
        yearModels.addSource(documentsRepository.getMonths()) {
            // Each new month list replaces every year model, so expansion resets to the first
            // year.
            yearModels.value = groupByYear(it)
        }

        yearModels.addSource(documentsRepository.getMonthDocuments()) {
            appendDocuments(it)
            // appendDocuments changes models inside the current value without assigning a new one,
            // so observers must be notified explicitly.
            LiveDataUtils.notifyObservers(yearModels)
        }

        errors.addSource(documentsRepository.getErrors()) {
            errors.value = it
        }

        downloadModel.addSource(documentsRepository.getDownloadProgress()) {
            checkProgressForDocumentDownload(it)
        }

        documentBytes.addSource(documentsRepository.getDocumentBytes()) {
            // Empty byte arrays are ignored; non-empty bytes open as the document selected last.
            if (it.isNotEmpty()) {
                documentsRepository.openDocument(it, mDocumentModel)
            }
        }
    }

    fun getLoadingState(): LiveData<Boolean> = documentsRepository.isLoading()

    fun getIntents(): LiveData<Intent> = documentsRepository.getIntents()
}
