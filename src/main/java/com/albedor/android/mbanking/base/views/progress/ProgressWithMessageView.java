package com.albedor.android.mbanking.base.views.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.bank.mobile.base.StyleableIds;
import app.mobile.banking.core.ViewIds;

import org.apache.commons.lang3.StringUtils;

/**
 * The view used to display a progress view with a particular message.
 */
public class ProgressWithMessageView extends FrameLayout {

    /**
     * The string resource to be displayed on the screen when the view appears.
     */
    public int messageResId;

    /**
     * The message to display.
     */
    public String message;

    /**
     * The message text view.
     */
    public TextView messageView;

    public ProgressWithMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because applyInitialMessage uses them.
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    /**
     * Initializes the components of the view.
     */
    public final void initView() {
        inflate(getContext(), LayoutIds.view_progress_with_message, this);
        messageView = (TextView) findViewById(ViewIds.progress_indicator_message);
        applyInitialMessage();
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.ProgressMessageView,
                defStyleAttr, defStyleRes);
        try {
            // 0 means no resource was given, since getResourceId returns the default when the
            // attribute is absent.
            messageResId = array.getResourceId(StyleableIds.ProgressMessageView_progressSubText, 0);
            message = array.getString(StyleableIds.ProgressMessageView_progressMessage);
        } finally {
            array.recycle();
        }
    }

    public final void applyInitialMessage() {
        // The resource attribute wins over the literal message when both are set.
        if (messageResId != 0) {
            setProgressMessage(messageResId);
        } else if (!StringUtils.isBlank(message)) {
            setProgressMessage(message);
        }
    }

    /**
     * Sets the message to be displayed.
     *
     * @param progressMessage The message to display.
     */
    public void setProgressMessage(final int progressMessage) {
        // 0 is not a valid resource id, so it is ignored instead of being passed to getString.
        if (progressMessage != 0) {
            setProgressMessage(getContext().getString(progressMessage));
        }
    }

    /**
     * Sets the message to be displayed.
     *
     * @param progressMessage The message to display.
     */
    public void setProgressMessage(final String progressMessage) {
        if (StringUtils.isNotBlank(progressMessage)) {
            // The message view is only made visible here and is never hidden again. A skipped call
            // leaves the previous text showing.
            messageView.setVisibility(VISIBLE);
            messageView.setText(progressMessage);
        }
    }
}
