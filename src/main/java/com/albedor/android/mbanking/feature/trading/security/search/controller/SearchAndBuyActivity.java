/*
 * Lets the user search securities by free text and open the details of one result. The search
 * field accepts only letters, digits and spaces. Pressing search or Enter either shows a too-short
 * dialog for fewer than three characters, or shows progress and calls performSearch. On success
 * the response's list is stored in searchResults, stripped of non-tradable entries and bound to
 * the list view through a new SearchResultAdapter. Tapping a row looks up the same position in
 * searchResults and passes its Valor on to SecuritySearchDetailsActivity. The listeners rely on
 * the views found in onSetupViews, so that method must run before any search.
 */
package com.albedor.android.mbanking.feature.trading.security.search.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;
import com.albedor.android.mbanking.feature.trading.security.search.model.ValorSearchList;
import com.albedor.android.mbanking.feature.trading.security.search.model.ValorSearchResponse;

import app.mobile.banking.library.common.util.KeyboardUtils;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.banking.mobile.core.feature.trading.base.TradingBaseActivity;
import app.banking.mobile.core.feature.trading.security.search.adapter.SearchResultAdapter;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchAndBuyActivity extends TradingBaseActivity implements AdapterView.OnItemClickListener {

    public EditText queryField;
    public TextView noResultsView;
    public ListView resultList;
    /**
     * Last successful response, kept alongside searchResults, which holds its filtered list.
     */
    public ValorSearchResponse searchResponse;
    /**
     * Filtered results backing the adapter; onItemClick indexes into this list by row position, so
     * it must stay the list the adapter was built from.
     */
    public List<ValorSearchList> searchResults;
    public SearchResultAdapter resultAdapter;

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // IME_NULL covers the Enter key of a hardware keyboard as well as the soft keyboard's
            // search button.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (queryField.getText().length() < 3) {
                    // A hardware Enter reports both a down and an up event, and the soft keyboard
                    // may pass a null event; only the null or the up event shows the dialog, so it
                    // appears once. Example: "ab" plus search shows the dialog, while "abc" starts
                    // a search.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        final String errorTitle = getResources().getString(StringIds.searchErrorTitle);
                        final String errorMessage = getResources().getString(StringIds.searchTooShortMessage);
                        DialogHelper.showDialog(SearchAndBuyActivity.this, dialogCancelListener,
                                errorTitle, errorMessage);
                    }
                } else {
                    showProgress(true, ViewIds.searchProgress);
                    performSearch();
                }
                // Both branches consume the action, so the editor runs no default action of its
                // own.
                return true;
            }
            return false;
        }
    };

    // Only letters, digits and spaces are accepted in the search field.
    public InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks each inserted character, and one disallowed character rejects the whole
            // insertion. Example: pasting "AB-12" inserts nothing, while "AB 12" goes in unchanged
            // because null keeps the source. Character.isLetterOrDigit also accepts non-Latin
            // letters and digits.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))
                        && source.charAt(i) != ' ') {
                    return "";
                }
            }
            return null;
        }
    };

    public DialogInterface.OnClickListener dialogCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Used as the button listener of the too-short warning; cancelling simply closes it.
            dialog.cancel();
        }
    };

    @Override
    public int getIconResId() {
        return DrawableIds.featureIcon;
    }

    @Override
    public String getFeatureName() {
        return Feature.securitySearch.featureName;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.searchAndBuy;
    }

    @Override
    public int getScreenLayout() {
        return LayoutRes.defaultScreen;
    }

    @Override
    public void onSetupViews() {
        super.onSetupViews();
        queryField = findViewById(ViewIds.searchField);
        noResultsView = findViewById(ViewIds.noResultsText);
        resultList = findViewById(ViewIds.searchResultList);
        queryField.setOnEditorActionListener(editorActionListener);
        queryField.setFilters(new InputFilter[] { inputFilter });
        // Row taps go to this activity's onItemClick.
        resultList.setOnItemClickListener(this);
    }

    // Drops results whose valor is marked as not tradable.
    public final void filterTradableResults() {
        ArrayList<ValorSearchList> tempSearchResults = new ArrayList<>();
        // Keeps entries without a valor and those whose tradable flag is anything other than
        // exactly "NO", including null. Example: flags "YES", "NO" and null keep the first and
        // third entries.
        for (ValorSearchList valor : searchResults) {
            if (valor.getValor() == null ||
                    !Objects.equals(valor.getValor().getValorTradable(), "NO")) {
                tempSearchResults.add(valor);
            }
        }
        // A new list replaces searchResults, so the list held by the response itself is left
        // unfiltered.
        searchResults = tempSearchResults;
    }

    public final void performSearch() {
        // The query is the raw field text at call time; the callback runs later and updates the
        // views from there.
        ServiceLocator.getInstance().getRequests().getBankRequestService().getValorSearch(
                queryField.getText().toString(), this).addCallback(new ServiceCallback<ValorSearchResponse>(this) {
            @Override
            public void onFailure(final Throwable t, final String failureMessage) {
                // On failure both the list and the no-results text are hidden, and the keyboard
                // stays open.
                resultList.setVisibility(View.GONE);
                noResultsView.setVisibility(View.GONE);
                showProgress(false, ViewIds.searchProgress);
            }

            @Override
            public void onSuccess(final ValorSearchResponse response) {
                searchResponse = response;
                searchResults = searchResponse.getValorSearchList();
                // Only a null list counts as no results; an empty list still shows an empty list
                // view and hides the no-results text.
                if (searchResults != null) {
                    // Filtering must come before the adapter is built, so adapter rows and
                    // searchResults share positions.
                    filterTradableResults();
                    resultAdapter = new SearchResultAdapter(
                            SearchAndBuyActivity.this, 0, searchResults);
                    resultList.setAdapter(resultAdapter);
                    resultList.invalidate();
                    resultList.setVisibility(View.VISIBLE);
                    noResultsView.setVisibility(View.GONE);
                } else {
                    // Clears the rows of an earlier search; the list view's visibility is left as
                    // it was.
                    ArrayAdapter adapter = (ArrayAdapter) resultList.getAdapter();
                    if (adapter != null) {
                        adapter.clear();
                    }
                    noResultsView.setText(StringIds.noResults);
                    noResultsView.setVisibility(View.VISIBLE);
                }
                showProgress(false, ViewIds.searchProgress);
                KeyboardUtils.hideKeyboard(queryField);
            }
        });
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position maps straight into searchResults because the adapter was built from that
        // same filtered list.
        Valor selectedValor = searchResults.get(position).getValor();
        Intent intent = new Intent(getApplicationContext(), SecuritySearchDetailsActivity.class);
        // The whole Valor travels as an extra, so putExtra only accepts it as a Parcelable or
        // Serializable; SecuritySearchDetailsActivity reads it back under the same key.
        intent.putExtra("selected_search_item_valor", selectedValor);
        // The screen is started through the navigator's startIfAllowed rather than by calling
        // startActivity directly.
        ServiceLocator.getInstance().getNavigator().startIfAllowed(this, intent, false);
    }
}
