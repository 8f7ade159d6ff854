/*
 * Shows the execute-on value of a standing order in a tappable row. The layout is inflated and the
 * click handler bound in the constructor, and each tap goes to the ExecuteOnActionListener if one
 * is set at that moment.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class StandingOrderExecuteOnView extends RelativeLayout {

    public RelativeLayout container;
    public TextView valueView;

    public ExecuteOnActionListener listener;

    public StandingOrderExecuteOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        RelativeLayout.inflate(getContext(), LayoutIds.view_standing_order_execute_on, this);
        container = findViewById(ViewIds.standing_order_execute_on_container);
        valueView = findViewById(ViewIds.standing_order_execute_on_value);
        bindClickListener();
    }

    public final void bindClickListener(){
        // The listener is read on each tap, so setListener can be called before or after inflation
        // without binding the handler again.
        container.setOnClickListener(view -> {
            if(listener != null){
                listener.onExecuteOnClicked();
            }
        });
    }

    /**
     * Uses GONE rather than INVISIBLE so a hidden row takes no space in the form. Only the inner
     * container is toggled; the outer view keeps its own visibility.
     */
    public void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? VISIBLE : GONE);
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setListener(ExecuteOnActionListener executeOnActionListener) {
        this.listener = executeOnActionListener;
    }

    public void setValue(String tvValue) {
        this.valueView.setText(tvValue);
    }

    public interface ExecuteOnActionListener {

        void onExecuteOnClicked();
    }
}
