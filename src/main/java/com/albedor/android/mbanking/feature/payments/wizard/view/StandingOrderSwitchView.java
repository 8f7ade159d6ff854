/*
 * Labelled on/off switch for standing orders. Changes made by the user or through setChecked are
 * reported to StandingOrderSwitchListener as the switch's current checked state.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class StandingOrderSwitchView extends RelativeLayout {
    public Switch toggleSwitch;
    public TextView label;
    public StandingOrderSwitchListener listener;

    public StandingOrderSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.l_standing_order_switch_view, this);
        label = findViewById(ViewIds.description);
        toggleSwitch = findViewById(ViewIds.toggleSwitch);
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> notifyToggleChanged(buttonView, isChecked));
    }

    /**
     * Ignores both parameters and reads the switch itself, which here gives the same value as
     * isChecked.
     */
    private void notifyToggleChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(toggleSwitch.isChecked());
        }
    }

    public void setListener(StandingOrderSwitchListener listener) {
        this.listener = listener;
    }

    public boolean isSwitchChecked() {
        return toggleSwitch.isChecked();
    }

    /**
     * Calls the listener without a null check, so setListener must be called first. When the state
     * actually changes, Switch also fires its change callback, so the listener hears the same
     * value twice; when it does not change, it hears it once.
     */
    public void setChecked(boolean isChecked) {
        toggleSwitch.setChecked(isChecked);
        listener.onCheckedChanged(toggleSwitch.isChecked());
    }

    /**
     * Only the switch is enabled or disabled; the label looks the same either way.
     */
    public void setEditable(boolean isEditable) {
        toggleSwitch.setEnabled(isEditable);
    }


    public void setLabel(int labelTextResource) {
        label.setText(labelTextResource);
    }

    public interface StandingOrderSwitchListener {
        void onCheckedChanged(boolean checked);

    }
}
