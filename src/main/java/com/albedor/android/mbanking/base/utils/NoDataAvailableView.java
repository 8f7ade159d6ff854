package com.albedor.android.mbanking.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of a list that has no data: a centred title telling so.
 */
public class NoDataAvailableView extends LinearLayout {

    private final TextView titleView;

    public NoDataAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
