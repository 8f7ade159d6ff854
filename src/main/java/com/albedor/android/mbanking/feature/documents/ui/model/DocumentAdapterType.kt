/*
 * Integer view-type codes that tag each DocumentAdapterModel row as year, month, document or
 * show-more.
 */
package com.albedor.android.mbanking.feature.documents.ui.model

class DocumentAdapterType {
    companion object {
        val VIEW_TYPE_YEAR = 0
        val VIEW_TYPE_MONTH = 1
        val VIEW_TYPE_DOCUMENT = 2
        val VIEW_TYPE_SHOW_MORE = 3
    }
}
