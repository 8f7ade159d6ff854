package app.client.android.banking.shared.widget.picker;

import android.content.Context;

import app.banking.mobile.base.shared.widget.dialog.PickerDialog;

/**
 * Picks a country from a list.
 */
public class CountrySelectorDialog<T> extends PickerDialog<T> {

    private boolean searchable;

    public CountrySelectorDialog(Context context) {
        super(context);
    }

    /**
     * Whether a search field filters the list; the plain list has none.
     */
    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
