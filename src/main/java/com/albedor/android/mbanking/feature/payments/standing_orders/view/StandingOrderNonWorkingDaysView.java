/*
 * Shows the selected non-working-days option of a standing order in a tappable row and reports
 * taps through NonWorkingDaysActionListener. The child views are looked up right after inflation
 * in the constructor. The click handler checks for a listener on every tap, so taps before
 * setListener do nothing.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class StandingOrderNonWorkingDaysView extends RelativeLayout {

    public RelativeLayout container;
    public TextView labelView;
    public TextView valueView;

    public NonWorkingDaysActionListener listener;

    public StandingOrderNonWorkingDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        RelativeLayout.inflate(getContext(), LayoutIds.view_standing_order_non_working_days, this);
        container = findViewById(ViewIds.standing_order_non_working_days_container);
        labelView = findViewById(ViewIds.standing_order_non_working_days_label);
        valueView = findViewById(ViewIds.standing_order_non_working_days_value);
        bindClickListener();
    }

    public final void bindClickListener(){
        container.setOnClickListener(view -> {
            if(listener != null){
                listener.onNonWorkingDaysClicked();
            }
        });
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /**
     * Replaces any earlier listener; passing null turns tap forwarding off.
     */
    public void setListener(NonWorkingDaysActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the caller's text as it is. The view holds no separate model, so getValue returns
     * exactly what is currently displayed.
     */
    public void setValue(String selectedNonWorkingDays) {
        this.valueView.setText(selectedNonWorkingDays);
    }

    public interface NonWorkingDaysActionListener {

        void onNonWorkingDaysClicked();
    }
}
