package feature.documents.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentYearModel
import feature.documents.ui.adapter.DocumentItemListener

/**
 * A year row of the documents tree; a tap opens or closes the year.
 */
class YearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(ViewIds.document_year_title)

    fun bind(yearModel: DocumentYearModel, listener: DocumentItemListener) {
        title.text = yearModel.year.toString()
        itemView.setOnClickListener { listener.onYearClicked(yearModel) }
    }
}
