package feature.documents.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import feature.documents.ui.adapter.DocumentItemListener

/**
 * The "show more" row at the end of a month that has more documents.
 */
class ShowMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(monthModel: DocumentMonthModel?, listener: DocumentItemListener) {
        itemView.findViewById<View>(ViewIds.footer_button)?.setOnClickListener {
            monthModel?.let { listener.onShowMoreClicked(it) }
        }
    }
}
