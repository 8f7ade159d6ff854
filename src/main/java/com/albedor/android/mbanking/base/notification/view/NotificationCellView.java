package com.albedor.android.mbanking.base.notification.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A message banner inside a form, next to the field it is about.
 */
public class NotificationCellView extends NotificationPageView {

    public NotificationCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
