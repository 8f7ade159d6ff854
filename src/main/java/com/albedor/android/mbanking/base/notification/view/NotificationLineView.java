package com.albedor.android.mbanking.base.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of notification text under a field, e.g. why the entered value is not accepted.
 */
public class NotificationLineView extends AppCompatTextView {

    public NotificationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the message as an error.
     */
    public void setNotificationLevelError(int messageResId) {
        setText(messageResId);
        setTextColor(Color.RED);
    }
}
