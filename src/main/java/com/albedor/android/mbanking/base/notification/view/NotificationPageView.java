package com.albedor.android.mbanking.base.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import mobile.banking.android.app.core.notification.listener.NotificationPageListener;

/**
 * A message banner on a screen. Its state is the severity of the message shown (1 success,
 * 2 info, 3 error), 0 when it shows none; it stays hidden until a message is shown.
 */
public class NotificationPageView extends LinearLayout {

    private static final long AUTO_DISMISS_DELAY = 3000L;

    private final TextView messageView;
    private final ImageView closeView;
    private int bannerState;
    private NotificationPageListener listener;

    public NotificationPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_notification_page, this);
        messageView = findViewById(R.id.notification_message);
        closeView = findViewById(R.id.notification_close);
        // Without a listener the close button hides the banner; a listener decides itself.
        closeView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCloseClicked();
            } else {
                hide(bannerState);
            }
        });
        setVisibility(GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public int getBannerState() {
        return bannerState;
    }

    public void setBannerState(int severity) {
        bannerState = severity;
        if (severity == 1) {
            setBackgroundResource(R.color.banner_success);
        } else if (severity == 3) {
            setBackgroundResource(R.color.banner_error);
        } else {
            setBackgroundResource(R.color.banner_info);
        }
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(NotificationPageListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the banner if it shows a message of the given severity.
     */
    public void hide(int severity) {
        if (bannerState == severity) {
            bannerState = 0;
            setVisibility(GONE);
        }
    }

    /**
     * Shows the message as an error (the screens dismiss it with hide(3)); an auto-dismissed
     * message hides itself after a few seconds.
     */
    public void showMessage(CharSequence message, boolean allowAutoDismiss, boolean showDismiss) {
        setMessage(message);
        setBannerState(3);
        setCloseVisible(showDismiss);
        setVisibility(VISIBLE);
        if (allowAutoDismiss) {
            postDelayed(() -> hide(3), AUTO_DISMISS_DELAY);
        }
    }

    public void showMessage(int messageRes, boolean allowAutoDismiss, boolean showDismiss) {
        showMessage(getContext().getString(messageRes), allowAutoDismiss, showDismiss);
    }
}
