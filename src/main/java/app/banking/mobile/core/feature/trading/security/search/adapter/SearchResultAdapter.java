/*
 * Binds valor search results to list rows: each row shows the valor's name and a "symbol / ISIN"
 * line, and recycled row views are reused.
 */
package app.banking.mobile.core.feature.trading.security.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;
import com.albedor.android.mbanking.feature.trading.security.search.model.ValorSearchList;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.util.List;

/**
 * Rows of the security search results: the valor's name, its symbol and its ISIN.
 */
public class SearchResultAdapter extends ArrayAdapter<ValorSearchList> {

    public SearchResultAdapter(Context context, int resource, List<ValorSearchList> results) {
        super(context, resource, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; otherwise the row layout is inflated
        // without attaching it, since the list attaches it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(LayoutIds.searchResultRow, parent, false);
        Valor valor = getItem(position).getValor();
        TextView name = view.findViewById(ViewIds.searchResultName);
        TextView details = view.findViewById(ViewIds.searchResultDetails);
        // A result without a valor clears both texts, so a reused row keeps nothing of its
        // previous item. Otherwise, symbol ABC and ISIN CH1 give "ABC / CH1".
        if (valor != null) {
            name.setText(valor.getValorName());
            details.setText(valor.getValorSymbol() + " / " + valor.getIsin());
        } else {
            name.setText("");
            details.setText("");
        }
        return view;
    }
}
