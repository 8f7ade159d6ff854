/*
 * An input row for how many times a standing order runs, which reports every edit to a
 * ValueChangedListener. The constructor inflates the layout, sets a hint of 1 and attaches a
 * TextWatcher. The watcher puts 1 in place of a blank entry, so listeners always get a non-blank
 * count even though the field itself can stay empty.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import org.apache.commons.lang3.StringUtils;

public class StandingOrderNumberOfExecutionsView extends LinearLayout {

    public LinearLayout container;
    public EditText valueField;

    public ValueChangedListener listener;

    public StandingOrderNumberOfExecutionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        LinearLayout.inflate(getContext(), LayoutIds.view_standing_order_number_of_executions, this);
        container = findViewById(ViewIds.standing_order_number_of_executions_container);
        valueField = findViewById(ViewIds.standing_order_number_of_executions_input);
        // The hint matches the default that the watcher reports for blank input, so an empty field
        // reads as one execution.
        valueField.setHint("1");
        bindTextWatcher();
    }

    public final void bindTextWatcher(){
        valueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field rather than the Editable argument; both hold the same text at
                // this point. Example: clearing the field or typing only spaces reports "1", and
                // typing 12 reports "12". The text is passed on without being parsed.
                String value = valueField.getText().toString();
                if(StringUtils.isBlank(value)){
                    value = "1";
                }
                if(listener != null){
                    listener.onValueChanged(value);
                }
            }
        });
    }

    public void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? VISIBLE : GONE);
    }

    public LinearLayout getContainer() {
        return container;
    }

    /**
     * Returns the raw text, which can be empty; only the listener path applies the default of 1.
     */
    public String getValue() {
        return valueField.getText().toString();
    }

    public void setListener(ValueChangedListener valueChangedListener) {
        this.listener = valueChangedListener;
    }

    /**
     * Setting the text from code also fires the TextWatcher, so the listener is notified of this
     * value as well.
     */
    public void setValue(String tvValue) {
        this.valueField.setText(tvValue);
    }

    public interface ValueChangedListener {

        void onValueChanged(String value);
    }
}
