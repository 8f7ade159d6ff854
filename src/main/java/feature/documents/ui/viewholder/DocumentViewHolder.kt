/*
 * Binds one document to a recycled row. The name is bold while unread, and the details show the
 * account number and the formatted date. A divider appears except on the last row, and a click
 * reports the row's position and the document to the listener.
 */
package feature.documents.ui.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banking.mobile.shared.common.date.DateConverter
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import feature.documents.ui.adapter.DocumentItemListener

/**
 * A document row: name, account and date; unread documents in bold. A tap opens the document.
 */
class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These views are nullable because findViewById gives null when the row layout lacks the id;
     * each use below is then skipped.
     */
    private val name: TextView? = itemView.findViewById(ViewIds.document_name)
    private val details: TextView? = itemView.findViewById(ViewIds.document_details)
    private val divider: View? = itemView.findViewById(ViewIds.DIVIDER)

    fun bind(document: DocumentModel?, lastDocument: Boolean, listener: DocumentItemListener) {
        // A null document leaves the views as they were last bound.
        if (document == null) {
            return
        }
        name?.text = document.name
        name?.setTypeface(null, if (document.read) Typeface.NORMAL else Typeface.BOLD)
        details?.text = "${document.accountNumber} · ${DateConverter.formatDate(document.date, 41.toByte())}"
        divider?.visibility = if (lastDocument) View.GONE else View.VISIBLE
        // adapterPosition is read at click time, so it follows any moves since binding.
        itemView.setOnClickListener { listener.onDocumentClicked(adapterPosition, document) }
    }

}
