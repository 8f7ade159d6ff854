package com.albedor.android.mbanking.feature.messages.mailbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

/**
 * A line of actions under a mail: a left and a right option, or a single one. Each option has an
 * icon, a label and an action.
 */
public class MultipleOptionsLineView extends LinearLayout {

    private final TextView leftOption;
    private final TextView rightOption;

    public MultipleOptionsLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.view_multiple_options_line, this);
        leftOption = findViewById(ViewIds.option_left);
        rightOption = findViewById(ViewIds.option_right);
    }

    public void addLeftOption(final int iconRes, final int labelRes, final Runnable action) {
        setOption(leftOption, iconRes, labelRes, action);
    }

    public void addRightOption(final int iconRes, final int labelRes, final Runnable action) {
        setOption(rightOption, iconRes, labelRes, action);
    }

    /**
     * Shows only the left option, with the given content.
     */
    public void addSingleOption(final int iconRes, final int labelRes, final Runnable action) {
        setOption(leftOption, iconRes, labelRes, action);
        rightOption.setVisibility(View.GONE);
    }

    private void setOption(final TextView option, final int iconRes, final int labelRes, final Runnable action) {
        option.setText(labelRes);
        option.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        option.setVisibility(View.VISIBLE);
        option.setOnClickListener(v -> action.run());
    }
}
