/*
 * A tappable row with a label and the chosen periodicity of a standing order. It inflates its
 * layout and binds the click handler in the constructor, then passes taps to a
 * PeriodicityActionListener when one is set.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class StandingOrderPeriodicityView extends RelativeLayout {

    public RelativeLayout container;
    public TextView labelView;
    public TextView valueView;

    /**
     * May stay null; taps are then dropped because the handler checks it on each click.
     */
    public PeriodicityActionListener listener;

    public StandingOrderPeriodicityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        RelativeLayout.inflate(getContext(), LayoutIds.view_standing_order_periodicity, this);
        labelView = findViewById(ViewIds.standing_order_periodicity_label);
        valueView = findViewById(ViewIds.standing_order_periodicity_value);
        container = findViewById(ViewIds.standing_order_periodicity_container);
        bindClickListener();
    }

    public final void bindClickListener(){
        container.setOnClickListener(view -> {
            if(listener != null){
                listener.onPeriodicityClicked();
            }
        });
    }

    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * Both getters read the text currently displayed, so they reflect the last setter call or the
     * layout's initial text.
     */
    public String getLabel() {
        return labelView.getText().toString();
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /**
     * Label and value are separate text fields, so a caller can rename the row without touching
     * the periodicity text that getValue returns.
     */
    public void setLabel(String tvLabel) {
        this.labelView.setText(tvLabel);
    }

    public void setListener(PeriodicityActionListener periodicityActionListener) {
        this.listener = periodicityActionListener;
    }

    public void setValue(String tvValue) {
        this.valueView.setText(tvValue);
    }

    public interface PeriodicityActionListener {

        void onPeriodicityClicked();
    }
}
