package com.albedor.android.mbanking.base.notification.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A message banner inside a form, next to the field it is about. It shows its message as an info
 * banner; an auto-dismissed message hides itself after a few seconds.
 */
public class NotificationCellView extends NotificationPageView {

    private static final long AUTO_DISMISS_DELAY = 3000L;

    public NotificationCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMessage(CharSequence message, boolean allowAutoDismiss, boolean showDismiss) {
        setMessage(message);
        setBannerState(2);
        setCloseVisible(showDismiss);
        if (allowAutoDismiss) {
            postDelayed(() -> hide(2), AUTO_DISMISS_DELAY);
        }
    }

    public void showMessage(int messageRes, boolean allowAutoDismiss, boolean showDismiss) {
        showMessage(getContext().getString(messageRes), allowAutoDismiss, showDismiss);
    }
}
