/*
 * Binds one month of the documents tree: the localized month name, an optional count, and a click
 * handler only when the row is clickable.
 */
package feature.documents.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import feature.documents.ui.adapter.DocumentItemListener
import java.text.DateFormatSymbols

/**
 * A month row of the documents tree: the month's name and its number of documents; a tap loads,
 * opens or closes the month.
 */
class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Declared non-null, so a layout without these ids fails when the holder is built.
     */
    private val title: TextView = itemView.findViewById(ViewIds.document_month_title)
    private val count: TextView = itemView.findViewById(ViewIds.document_month_count)

    fun bind(monthModel: DocumentMonthModel?, showCount: Boolean, clickable: Boolean, listener: DocumentItemListener, context: Context) {
        if (monthModel == null) {
            return
        }
        // The month is 1-based: 3 picks months[2], the name of the third month in the
        // configuration's first locale.
        title.text = DateFormatSymbols.getInstance(context.resources.configuration.locales[0]).months[monthModel.month - 1]
        count.text = monthModel.count.toString()
        count.visibility = if (showCount && monthModel.count > 0) View.VISIBLE else View.GONE
        // Passing null when the row is not clickable clears a listener left from an earlier bind
        // of this recycled row.
        itemView.setOnClickListener(if (clickable) View.OnClickListener { listener.onMonthClicked(monthModel) } else null)
    }
}
