/*
 * Each tab builds a repository for its own state and a DocumentsViewModel over it through an
 * inline factory. Adapter callbacks go to the view model, and the view model's LiveData drives the
 * list, the refresh spinner and the start of the PDF viewer. onResume asks for a non-forced
 * refresh, which the repository skips once the months are loaded, while pull-to-refresh forces a
 * reload.
 */
package app.features.documents.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.features.documents.data.DocumentsRepositoryImpl
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.ViewIds
import com.albedor.android.mbanking.feature.documents.ui.main.DocumentsViewModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentModel
import com.albedor.android.mbanking.feature.documents.ui.model.DocumentMonthModel
import feature.documents.ui.adapter.DocumentAdapter
import feature.documents.ui.adapter.DocumentAdapterListener

/**
 * One documents tab: the year, month and document tree of one state ("ALL" or "UNREAD").
 * A tapped document is downloaded and opened in the PDF viewer.
 */
class DocumentsFragment : Fragment(), DocumentAdapterListener {

    private lateinit var viewModel: DocumentsViewModel
    private lateinit var adapter: DocumentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.document_expanded_list, container, false)
        // Without a state argument the tab shows all documents.
        val state = requireArguments().getString(ARG_STATE, "ALL")
        val repository = DocumentsRepositoryImpl(requireActivity(), state)
        // ViewModelProvider calls the factory only when this fragment has no DocumentsViewModel
        // yet. When the view is recreated, the repository built just above is therefore discarded,
        // and the view model keeps its first one.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DocumentsViewModel(repository) as T
        }).get(DocumentsViewModel::class.java)

        adapter = DocumentAdapter(this)
        val list: RecyclerView = view.findViewById(ViewIds.documents_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val refresh: SwipeRefreshLayout = view.findViewById(ViewIds.documents_refresh)
        refresh.setOnRefreshListener { viewModel.refreshDocuments(true) }

        viewModel.getYears().observe(viewLifecycleOwner, Observer { adapter.setYearModels(it) })
        // The spinner follows the loading flag, so it also shows for loads that were not started
        // by a swipe.
        viewModel.getLoadingState().observe(viewLifecycleOwner, Observer { refresh.isRefreshing = it })
        viewModel.getIntents().observe(viewLifecycleOwner, Observer {
            // The adapter marks the document it last saw tapped as read before the viewer opens.
            adapter.markClickedAsRead()
            startActivity(it)
        })
        // The download and its bytes only flow while observed.
        viewModel.getDownloadLiveData().observe(viewLifecycleOwner, Observer { })
        viewModel.getDocumentBytes().observe(viewLifecycleOwner, Observer { })
        // An error only stops the spinner, and no message is shown here.
        viewModel.getErrors().observe(viewLifecycleOwner, Observer { refresh.isRefreshing = false })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Non-forced, so returning to the tab reuses months already loaded instead of fetching
        // them again.
        viewModel.refreshDocuments(false)
    }

    override fun onMonthLoadRequested(documentMonth: DocumentMonthModel, showMore: Boolean) {
        // The month is loaded without forcing, and showMore is passed through unchanged.
        viewModel.loadMonth(documentMonth, false, showMore)
    }

    override fun onDocumentSelected(document: DocumentModel) {
        viewModel.selectDocument(document)
    }

    companion object {
        private const val ARG_STATE = "doc_state"

        /**
         * The state travels in the arguments, so a fragment recreated by the system still knows
         * its tab.
         */
        fun newInstance(state: String): DocumentsFragment {
            val fragment = DocumentsFragment()
            fragment.arguments = Bundle().apply { putString(ARG_STATE, state) }
            return fragment
        }
    }
}
