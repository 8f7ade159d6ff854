/*
 * Shows a year, month and document tree as a flat RecyclerView list by flattening
 * DocumentYearModel objects into typed DocumentAdapterModel rows, one per year header, month
 * header, document or show-more footer. Clicks from the view holders reach itemListener. It either
 * expands or collapses a header in place, inserting or removing its child rows, or hands off to
 * DocumentAdapterListener to load a month or open a document. yearModels and adapterModels are
 * kept in step by toggleYear and toggleMonth. clickedPosition links a document click to a later
 * markClickedAsRead call, so that call must come after a click.
 */
package feature.documents.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_DOCUMENT
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_MONTH
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_SHOW_MORE
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentAdapterType.Companion.VIEW_TYPE_YEAR
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentYearModel

import app.mobile.banking.core.LayoutIds
import app.core.ServiceLocator
import feature.documents.ui.viewholder.DocumentViewHolder
import feature.documents.ui.viewholder.MonthViewHolder
import feature.documents.ui.viewholder.ShowMoreViewHolder
import feature.documents.ui.viewholder.YearViewHolder

/**
 * Adapter for the list of documents as an expandable, hierarchical Tree.
 */
class DocumentAdapter(private val getDocumentsListener: DocumentAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached list of document models.
     */
    private var yearModels: List<DocumentYearModel> = ArrayList()

    /**
     * Cached list of adapter models corresponding to the year models.
     */
    private var adapterModels: MutableList<DocumentAdapterModel> = ArrayList()

    /**
     * Holds the position of the clicked document, used to mark it as read.
     */
    private var clickedPosition: Int = Integer.MIN_VALUE

    /**
     * Passed to every view holder in onBindViewHolder, so all row clicks are routed through these
     * four callbacks.
     */
    private val itemListener: DocumentItemListener = object : DocumentItemListener {

        override fun onShowMoreClicked(documentModel: DocumentMonthModel) {
            // Only forwards the request with showMore set to true; the adapter's rows stay as they
            // are until new data arrives.
            getDocumentsListener.onMonthLoadRequested(documentModel, true)
        }

        override fun onMonthClicked(documentMonth: DocumentMonthModel) {
            val monthPosition = findMonthPosition(documentMonth)

            // A month that is open, or whose documents are already loaded, is toggled locally;
            // otherwise only its expanded flag is flipped, without a notify, and the documents are
            // requested with showMore false.
            if (documentMonth.isExpanded || !documentMonth.documentList.isNullOrEmpty()) {
                toggleItem(monthPosition)
            } else {
                adapterModels[monthPosition].monthModel?.let { it.isExpanded = !it.isExpanded }
                getDocumentsListener.onMonthLoadRequested(documentMonth, false)
            }
        }

        override fun onYearClicked(documentYear: DocumentYearModel) {
            val yearPosition = findYearPosition(documentYear)
            if (yearPosition != Integer.MIN_VALUE) {
                toggleItem(yearPosition)
            }
        }

        override fun onDocumentClicked(position: Int, documentModel: DocumentModel) {
            getDocumentsListener.onDocumentSelected(documentModel)

            // Stored as the adapter position at click time for markClickedAsRead, so that call is
            // meant to come before rows are inserted or removed.
            clickedPosition = position
        }
    }

    /**
     * True when the next row is not a document, e.g. rows year, month, doc, doc, show-more:
     * position 3 gives true, position 2 gives false; the last row falls back to the year type and
     * so also gives true.
     */
    fun isLastDocument(position: Int): Boolean {
        val nextViewType = if (position + 1 < itemCount) {
            getItemViewType(position + 1)
        } else {
            VIEW_TYPE_YEAR
        }
        return nextViewType != VIEW_TYPE_DOCUMENT
    }

    override fun getItemCount(): Int {
        return adapterModels.size
    }

    override fun getItemViewType(position: Int): Int {
        return adapterModels[position].type
    }

    /**
     * @return the position of the month model within the cached list of adapter models.
     */
    private fun findMonthPosition(model: DocumentMonthModel): Int {
        // Linear scan using equals, returning the first matching month row, or -1 when none
        // matches.
        for (i in adapterModels.indices) {
            if (adapterModels[i].type == VIEW_TYPE_MONTH && adapterModels[i].monthModel == model) {
                return i
            }
        }

        return -1
    }

    /**
     * @return the position of the year model within the cached list of adapter models.
     */
    private fun findYearPosition(model: DocumentYearModel): Int {
        // Same scan for year rows, returning the first match or -1.
        for (i in adapterModels.indices) {
            if (adapterModels[i].type == VIEW_TYPE_YEAR && adapterModels[i].yearModel == model) {
                return i
            }
        }
        return -1
    }

    /**
     * Marks the clicked document as read, if it was not read yet, and decrements the number of unread
     * documents in the session.
     */
    fun markClickedAsRead() {
        // Needs a prior document click; with the initial Integer.MIN_VALUE this index lookup
        // throws.
        val document = adapterModels[clickedPosition].document
        // Only unread documents are changed, so repeated calls for the same row decrement the
        // session counter once.
        if (document != null && !document.read) {
            adapterModels[clickedPosition].document?.read = true
            notifyItemChanged(clickedPosition)
            // When the session holds no data, the row is still marked read but no counter changes.
            ServiceLocator.getInstance().getSessionManager().sessionData?.decrementNumberOfUnreadDocuments()
        }
    }

    /**
     * Sets the new year models used to populate the tree and refreshes the UI.
     */
    fun setYearModels(yearModels: List<DocumentYearModel>) {
        this.yearModels = yearModels
        // Rebuilds every row from scratch, so the expanded flags stored on the year and month
        // models decide which rows appear.
        adapterModels = DocumentAdapterModel.getAdapterModelsFromYearModelList(yearModels)

        notifyDataSetChanged()
    }

    /**
     * Expands or collapses the year or month shown at the given position.
     */
    private fun toggleItem(position: Int) {
        val adapterModel = adapterModels[position]
        // Month rows also carry their parent year, which is how the month branch below finds its
        // year.
        val yearModel = adapterModel.yearModel
        val adapterModelType = adapterModel.type

        if (adapterModelType == VIEW_TYPE_YEAR) {
            // Matches by equality; a year no longer in yearModels makes the click do nothing.
            val yearToToggle = yearModels.find { it == yearModel } ?: return
            val yearPosition = yearModels.indexOf(yearToToggle)

            val toBeExpanded = !yearToToggle.isExpanded
            val adapterModelsFromYearModel: List<DocumentAdapterModel>

            // Expanding flips the flag before building the child rows and collapsing builds them
            // before flipping, so both paths build them while the year is expanded and get the
            // same row count.
            if (toBeExpanded) {
                toggleYear(position, yearPosition, yearToToggle)
                adapterModelsFromYearModel = DocumentAdapterModel.getAdapterModelsFromYearModel(yearToToggle, false, true)
            } else {
                adapterModelsFromYearModel = DocumentAdapterModel.getAdapterModelsFromYearModel(yearToToggle, false, true)
                toggleYear(position, yearPosition, yearToToggle)
            }

            // That count is how many rows are inserted after the header, or removed from below it.
            insertOrRemoveItems(position, toBeExpanded, adapterModelsFromYearModel)

        } else if (adapterModelType == VIEW_TYPE_MONTH) {
            val monthModel = adapterModels[position].monthModel

            val yearToToggle = yearModels.find { it == yearModel } ?: return
            val yearPosition = yearModels.indexOf(yearToToggle)

            val monthToToggle = yearToToggle.documentMonthModels.find { it == monthModel } ?: return
            val monthPosition = yearToToggle.documentMonthModels.indexOf(monthToToggle)
            val toBeExpanded = !monthToToggle.isExpanded
            val adapterModelsFromMonthModel: List<DocumentAdapterModel>

            // Same ordering as for years, so collapsing removes exactly the rows that expanding
            // inserted.
            if (toBeExpanded) {
                toggleMonth(position, yearPosition, yearToToggle, monthPosition, monthToToggle)
                adapterModelsFromMonthModel = DocumentAdapterModel.getAdapterModelsFromMonthModel(yearToToggle, monthToToggle)
            } else {
                adapterModelsFromMonthModel = DocumentAdapterModel.getAdapterModelsFromMonthModel(yearToToggle, monthToToggle)
                toggleMonth(position, yearPosition, yearToToggle, monthPosition, monthToToggle)
            }

            insertOrRemoveItems(position, toBeExpanded, adapterModelsFromMonthModel)
        }
    }

    /**
     * Inserts the given models below the given position when expanding, or removes as many items below it when
     * collapsing, and notifies the changes.
     */
    private fun insertOrRemoveItems(position: Int, toBeExpanded: Boolean, adapterModelsFromYearModel: List<DocumentAdapterModel>) {
        // Example: header at 3, four child rows, ten rows before; expanding inserts at 4 to 7,
        // then refreshes 8 onward (6 rows of 14); collapsing removes 4 to 7 and refreshes 3 onward
        // (7 rows of 10).
        val toInsert = position + 1
        val count = adapterModelsFromYearModel.size
        // Rebinds the header so it shows its new expanded state.
        notifyItemChanged(position)

        if (toBeExpanded) {

            adapterModels.addAll(toInsert, adapterModelsFromYearModel)
            if (count == 1) {
                notifyItemInserted(toInsert)
            } else {
                notifyItemRangeInserted(toInsert, count)
            }

            // Later rows are rebound because their positions shifted and isLastDocument results
            // can change.
            notifyItemRangeChanged(toInsert + count, adapterModels.size - (toInsert + count))
        } else {
            val toRemove = toInsert + count

            if (count == 1) {
                adapterModels.removeAt(toInsert)
                notifyItemRemoved(toInsert)
            } else {
                // subList is half-open, so this clears exactly count rows starting at toInsert.
                adapterModels.subList(toInsert, toRemove).clear()
                notifyItemRangeRemoved(toInsert, count)
            }

            notifyItemRangeChanged(position, adapterModels.size - position)
        }
    }

    private fun toggleMonth(
        position: Int,
        yearPosition: Int,
        yearToToggle: DocumentYearModel,
        monthPosition: Int,
        monthModel: DocumentMonthModel
    ) {
        // Flips the flag on the found instance and copies it onto the entry in yearModels, so
        // later setYearModels-free toggles read the same state.
        monthModel.isExpanded = !monthModel.isExpanded
        yearModels[yearPosition].documentMonthModels[monthPosition].isExpanded = monthModel.isExpanded
        // Replaces the header row with one rebuilt from the updated year and month.
        adapterModels[position] = DocumentAdapterModel(yearToToggle, monthModel, false)
    }

    private fun toggleYear(position: Int, yearPosition: Int, yearModel: DocumentYearModel) {
        // Same pattern as toggleMonth: flip, mirror into yearModels, rebuild the header row.
        yearModel.isExpanded = !yearModel.isExpanded
        yearModels[yearPosition].isExpanded = yearModel.isExpanded
        adapterModels[position] = DocumentAdapterModel(yearModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast relies on onCreateViewHolder having built the matching holder class for this
        // view type.
        when (getItemViewType(position)) {
            VIEW_TYPE_YEAR -> {
                (holder as YearViewHolder).bind(adapterModels[position].yearModel, itemListener)
            }
            VIEW_TYPE_MONTH -> {
                (holder as MonthViewHolder).bind(
                    adapterModels[position].monthModel,
                    true,
                    true,
                    itemListener,
                    holder.itemView.context
                )
            }
            VIEW_TYPE_DOCUMENT -> {
                // Computed at bind time, which is why rows after an insert or removal are notified
                // as changed.
                val lastDocument = isLastDocument(position)
                (holder as DocumentViewHolder).bind(adapterModels[position].document, lastDocument, itemListener)
            }
            VIEW_TYPE_SHOW_MORE -> {
                (holder as ShowMoreViewHolder).bind(adapterModels[position].monthModel, itemListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any other view type gets a DocumentViewHolder on a different layout; onBindViewHolder
        // has no branch for it, so it is never bound.
        return when (viewType) {
            VIEW_TYPE_YEAR -> YearViewHolder(inflater.inflate(LayoutIds.document_header, parent, false))
            VIEW_TYPE_MONTH -> MonthViewHolder(inflater.inflate(LayoutIds.month_list_item, parent, false))
            VIEW_TYPE_DOCUMENT -> DocumentViewHolder(inflater.inflate(LayoutIds.item_document, parent, false))
            VIEW_TYPE_SHOW_MORE -> ShowMoreViewHolder(inflater.inflate(LayoutIds.document_listings_footer, parent, false))
            else -> DocumentViewHolder(inflater.inflate(LayoutIds.document_expanded_list, parent, false))
        }
    }
}
