package com.albedor.android.mbanking.base.notification.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.R;

/**
 * A one-line message under a field, such as an error on an amount.
 */
public class NotificationLineView extends AppCompatTextView {

    public NotificationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the message in the error colour.
     */
    public void setNotificationLevelError(int messageRes) {
        setText(messageRes);
        setTextColor(ContextCompat.getColor(getContext(), R.color.banner_error));
    }
}
