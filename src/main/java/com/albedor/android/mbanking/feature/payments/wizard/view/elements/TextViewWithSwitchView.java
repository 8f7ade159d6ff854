package com.albedor.android.mbanking.feature.payments.wizard.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.assets.bookings.mapper.ToggleListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Title with a switch and an optional separator. Switch changes are forwarded to the optional
 * ToggleListener.
 */
public class TextViewWithSwitchView extends LinearLayout {
    public TextView titleView;
    public Switch switchView;
    public View separatorView;

    @Nullable
    public ToggleListener listener;

    public TextViewWithSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.view_text_view_with_switch, this);
        titleView = findViewById(ViewIds.switch_title);
        switchView = findViewById(ViewIds.switch_toggle);
        separatorView = findViewById(ViewIds.separator);
    }

    /**
     * Sets the content and state of the view using string resources.
     *
     * @param titleResourceId The ID of the string resource for the title.
     * @param isChecked       Whether the switch should be initially checked.
     * @param hasSeparator    Whether to show the separator.
     */
    public void setContentRes(final @StringRes int titleResourceId, final boolean isChecked, final boolean hasSeparator, final boolean isEnabled) {
        // Resource id 0 becomes an empty title, since getString(0) throws.
        setContent(titleResourceId != 0 ? getContext().getResources().getString(titleResourceId) : "", isChecked, hasSeparator, isEnabled);
    }

    /**
     * Sets the content and state of the view using strings.
     *
     * @param title        The title text to display.
     * @param isChecked    Whether the switch should be initially checked.
     * @param hasSeparator Whether to show the separator.
     */
    public void setContent(final @Nullable String title, final boolean isChecked, final boolean hasSeparator, final boolean isEnabled) {
        // When StringUtils.isNotBlank(title) is false the title keeps its previous text, and the rest of the state
        // is still applied.
        if (StringUtils.isNotBlank(title)) {
            titleView.setText(title);
        }
        separatorView.setVisibility(hasSeparator ? VISIBLE : GONE);
        // The state is set before the change listener below is attached, so on the first call this
        // initial value does not reach the ToggleListener.
        switchView.setChecked(isChecked);
        switchView.setEnabled(isEnabled);
        // Each call replaces the previous change listener. The listener field is read at toggle
        // time, so setListener may be called before or after this.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null)
                    listener.onToggled(isChecked);
            }
        });
    }

    /**
     * Sets the checked state of the switch.
     *
     * @param isChecked Whether to check the switch.
     */
    public void setChecked(final boolean isChecked) {
        switchView.setChecked(isChecked);
        // Reports the current state even when it did not change, so listeners must cope with
        // repeated values.
        if (listener != null)
            listener.onToggled(switchView.isChecked());
    }

    /**
     * Sets whether the switch is editable (enabled).
     *
     * @param isEditable Whether the switch should be enabled for editing.
     */
    public void setEditable(final boolean isEditable) {
        switchView.setEnabled(isEditable);
    }

    /**
     * Sets the listener for switch state changes.
     *
     * @param listener The listener to notify on switch state changes.
     */
    public void setListener(@Nullable final ToggleListener listener) {
        this.listener = listener;
    }

}
