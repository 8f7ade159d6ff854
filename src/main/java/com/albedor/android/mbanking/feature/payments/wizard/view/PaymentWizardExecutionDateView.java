/*
 * Execution-date row built on DateSelectionView: initViews inflates the layout and fills the base
 * class's date text, container and label fields. Tapping the container opens the base class's
 * picker with whatever date text is currently shown, possibly empty. Picked dates come back
 * through onDateChanged and go to ExecutionDateListener if one is set. The style methods switch
 * clickability and text colour together.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.payments.wizard.view.DateSelectionView;

public class PaymentWizardExecutionDateView extends DateSelectionView {

    public ExecutionDateListener listener;


    public PaymentWizardExecutionDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface ExecutionDateListener {
        void onExecutionDateSelected(String newExecutionDate);
    }

    @Override
    public void initViews() {
        LinearLayout.inflate(getContext(), LayoutIds.l_payment_wizard_execution_date, this);
        dateText = findViewById(ViewIds.dateText);
        container = findViewById(ViewIds.dateSelectionContainer);
        labelText = findViewById(ViewIds.executionDateLabel);
        labelText.setText(getContext().getResources().getString(StringIds.paymentExecutionDate));
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker receives the displayed text as is. How it parses that text is up to
                // DateSelectionView.
                String currentDate = dateText.getText().toString();
                showDatePicker(currentDate);
            }
        });
    }

    @Override
    public void onDateChanged(String newDate, int day) {

        if (listener != null) {
            listener.onExecutionDateSelected(newDate);
        }
    }

    /**
     * Only container clicks are stopped and both texts greyed. setEnabledStyle reverses exactly
     * these three changes.
     */
    public void setDisabledStyle() {
        container.setClickable(false);
        labelText.setTextColor(getResources().getColor(ColorResources.disabledText));
        dateText.setTextColor(getResources().getColor(ColorResources.disabledText));
    }

    public void setEnabledStyle() {
        container.setClickable(true);
        labelText.setTextColor(getResources().getColor(ColorResources.primaryText));
        dateText.setTextColor(getResources().getColor(ColorResources.primaryText));
    }

    public void setListener(ExecutionDateListener listener) {
        this.listener = listener;
    }
}
