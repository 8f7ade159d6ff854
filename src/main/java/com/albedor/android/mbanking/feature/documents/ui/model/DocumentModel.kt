/*
 * Turns a DocumentResponse into a display model by splitting displayAccountInfo into an account
 * number and a title; the other fields are copied as they are.
 */
package com.albedor.android.mbanking.feature.documents.ui.model

import com.albedor.android.mbanking.base.service.model.Amount
import com.albedor.android.mbanking.feature.documents.model.DocumentResponse
import java.util.Date

class DocumentModel(
        it: DocumentResponse
) {
    var id: String = it.id
    var accountNumber: String = createAccountNumber(it.displayAccountInfo)
    /**
     * Must stay after accountNumber, because property initializers run in order and the title cut
     * uses its length.
     */
    var title: String = createTitle(it.displayAccountInfo, accountNumber.length)
    var amount: Amount = it.amount
    var date: Date = it.date
    var name: String = it.name
    var read: Boolean = it.read

    companion object {
        /**
         * Example: "AB 123 Title" gives "AB 123", then the title "Title"; a first part of three or
         * more characters stands alone. The input needs a space after the account part, or the
         * indexing throws.
         */
        fun createAccountNumber(displayAccountInfo: String): String {
            val strings = displayAccountInfo.split(" ")
            // a short first part is a prefix that belongs to the account number
            return if (strings[0].length <= 2) {
                strings[0] + " " + strings[1]
            } else {
                strings[0]
            }
        }

        // the title follows the account number and one separator character
        fun createTitle(displayAccountInfo: String, length: Int): String {
            return displayAccountInfo.substring(length + 1)
        }

        fun getList(documentsResponse: List<DocumentResponse>): List<DocumentModel> {
            val models = mutableListOf<DocumentModel>()
            for (item in documentsResponse) {
                models.add(DocumentModel(item))
            }
            return models
        }
    }
}
