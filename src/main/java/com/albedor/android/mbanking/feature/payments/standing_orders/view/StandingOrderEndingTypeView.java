/*
 * Shows a labelled row with the chosen ending type of a standing order and passes taps on its
 * container to an EndingTypeActionListener. The constructor inflates the layout, finds the child
 * views and binds the click handler, so every field is set before any setter runs. The listener
 * can be attached at any later point because the click handler reads it at tap time.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

public class StandingOrderEndingTypeView extends LinearLayout {

    public TextView labelView;
    public TextView valueView;
    public LinearLayout container;

    /**
     * Optional; while it is null, taps on the container are ignored.
     */
    public EndingTypeActionListener listener;

    public StandingOrderEndingTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        LinearLayout.inflate(getContext(), LayoutIds.view_standing_order_ending_type, this);
        labelView = findViewById(ViewIds.standing_order_ending_type_label);
        valueView = findViewById(ViewIds.standing_order_ending_type_value);
        container = findViewById(ViewIds.standing_order_ending_type_container);
        bindClickListener();
    }

    public final void bindClickListener(){
        container.setOnClickListener(view -> {
            if(listener != null){
                listener.onEndingTypeClicked();
            }
        });
    }

    public LinearLayout getContainer() {
        return container;
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setLabel(String tvLabel) {
        this.labelView.setText(tvLabel);
    }

    public void setListener(EndingTypeActionListener endingTypeActionListener) {
        this.listener = endingTypeActionListener;
    }

    /**
     * Maps the numeric ending type onto a localized text: 0 shows the open-ended string and 1
     * shows the until-date string. Any other value leaves the text that was shown before.
     */
    public void setType(short type) {
        if(type == 0) {
            valueView.setText(StringIds.standing_order_ending_type_open);
        } else if(type == 1) {
            valueView.setText(StringIds.standing_order_ending_type_until_date);
        }
    }

    public void setValue(String tvValue) {
        this.valueView.setText(tvValue);
    }

    public interface EndingTypeActionListener {

        void onEndingTypeClicked();
    }
}
