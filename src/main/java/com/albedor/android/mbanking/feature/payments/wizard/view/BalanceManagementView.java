/*
 * Compound view that inflates a balance-management layout with an upper-cased title, an on/off
 * switch and a spinner of two amount types, and reports spinner choices to a
 * TypeSelectionListener. The constructor runs initViews, which looks up the child views and then
 * calls setUpTypes to fill the spinner, so every child field is set before any setter can be used.
 * Each type is a Tuple whose first value is a fixed key and whose second is a localized label.
 * Selection events pass the whole Tuple, or null when nothing is selected.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.albedor.android.mbanking.base.utils.model.Tuple;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BalanceManagementView extends LinearLayout {
    public LinearLayout balanceContainer;
    public TextView titleView;
    public Switch balanceSwitch;
    public View spinnerContainer;
    public Spinner typeSpinner;

    /**
     * Holds the two type Tuples in the order they were added, so spinner positions map straight to
     * them.
     */
    public ArrayAdapter<Tuple<String, String>> typeAdapter;
    /**
     * May stay null; both selection callbacks check for that before forwarding.
     */
    public TypeSelectionListener listener;

    public interface TypeSelectionListener {
        void onTypeSelected(Tuple<String, String> type);
    }

    public BalanceManagementView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setSwitchChecked(boolean checked) {
        balanceSwitch.setChecked(checked);
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.view_balance_management, this);

        balanceContainer = (LinearLayout) findViewById(ViewIds.balance_container);
        titleView = (TextView) findViewById(ViewIds.balance_title);
        balanceSwitch = (Switch) findViewById(ViewIds.balance_switch);
        spinnerContainer = findViewById(ViewIds.balance_type_container);
        typeSpinner = (Spinner) findViewById(ViewIds.balance_type_spinner);

        // toUpperCase() without arguments uses the device's default locale.
        titleView.setText(getResources().getString(StringIds.balance_management_title).toUpperCase());

        setUpTypes();
    }

    public final void setUpTypes() {
        // Index 0 is the "BETRAG" entry and index 1 the "SALDO" entry; setPreselectedType relies
        // on these positions.
        List<Tuple<String, String>> types = new ArrayList<>(2);
        types.add(new Tuple<>("BETRAG", getContext().getString(StringIds.balance_type_amount)));
        types.add(new Tuple<>("SALDO", getContext().getString(StringIds.balance_type_balance)));

        typeAdapter = new ArrayAdapter<>(getContext(), LayoutIds.item_balance_type_spinner, types);
        // The open dropdown uses the platform's standard row layout, while the closed spinner uses
        // the app's own item layout.
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner.setAdapter(typeAdapter);
        // Field initialisers run before the constructor body calls initViews, so
        // itemSelectedListener is already set when it is registered here.
        typeSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    public void setSpinnerVisible(boolean visible) {
        spinnerContainer.setVisibility(visible ? VISIBLE: GONE);
    }

    public void setEditable(boolean editable) {
        balanceSwitch.setEnabled(editable);
        typeSpinner.setEnabled(editable);
    }

    /**
     * Looks up the Tuple at the selected position and hands it to the listener; for position 1
     * that is the "SALDO" Tuple.
     */
    public final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            Tuple<String, String> selectedType = typeAdapter.getItem(position);
            if (listener != null) {
                listener.onTypeSelected(selectedType);
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
            if (listener != null) {
                // null tells the listener that no type is chosen.
                listener.onTypeSelected(null);
            }
        }
    };

    public void setListener(TypeSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects 0 or 1, matching the order in setUpTypes; the change goes through the spinner, so
     * itemSelectedListener can report the new choice.
     */
    public void setPreselectedType(int position) {
        typeSpinner.setSelection(position);
    }
}
