package com.albedor.android.mbanking.feature.documents.model

/**
 * The view model treats a null progress like an unfinished one and polls again.
 */
data class DownloadDocumentModel (

    var downloadUrl: String?,
    // if progress == 100 means done. other values means in progress
    var progress: Int?
)
