/*
 * Holds a list of document id strings as a value-equal data class.
 */
package com.albedor.android.mbanking.feature.documents.model

data class DocumentRequestModel(
    val ids: List<String>
)
