/*
 * Renders one chat message as a bubble. bindMessage fills in the subject, the body text, the
 * colours, the attachment rows and a timestamp with a delivery icon. Long bodies are shortened and
 * get a show-more button. The timestamp sits either inline beside the last text line or in a
 * separate row below, and updateStatusViews chooses between them from measured widths. bindMessage
 * makes that choice once right away with zero padding, then again after the first layout pass,
 * when real measurements exist. Attachment clicks flash a highlight and are then forwarded to the
 * listener set with setListener.
 */
package com.albedor.android.mbanking.feature.messages.chat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.messages.chat.model.Attachments;
import com.albedor.android.mbanking.feature.messages.chat.model.ChatMessageModel;

import bank.mobile.android.app.DimenRes;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import bank.mobile.android.app.features.chat.shared.helpers.ChatBubbleStyles;
import bank.mobile.android.app.features.chat.shared.views.ChatMessageAttachmentView;
import app.core.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * The child view fields are filled by initViews, which the constructor calls, so they are set
 * before any bind call.
 */
public class ChatMessageBubble extends LinearLayout {
    public Context context;
    public LinearLayout bubbleLayout;
    public TextView subjectText;
    public TextView messageText;
    public LinearLayout attachmentsContainer;
    public View statusContainer;
    public TextView statusTimestampText;
    public View secondaryStatusContainer;
    public TextView secondaryTimestampText;
    public ImageView statusIcon;
    public ImageView secondaryStatusIcon;
    public TextView showMoreButton;
    public View actionContainer;
    /**
     * Read once from configuration at construction. When false, bindMessage uses an empty subject,
     * so the subject row stays hidden.
     */
    public boolean showSubject;
    /**
     * May be null. Attachment clicks then only flash the highlight.
     */
    public AttachmentListener listener;

    public ChatMessageBubble(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    /**
     * The last line's width is its right edge minus its left edge in the text Layout. The status
     * fits inline when the bubble width is at least that width plus the timestamp width plus
     * padding. For example, with a bubble of 300, a line of 200, a timestamp of 60 and padding of
     * 32, the total is 292, so the status stays inline; with padding of 48 the total is 308, so it
     * moves below. Attachments or shortened text always send it to the lower row.
     */
    public final void updateStatusViews(
            final boolean isIncoming,
            final boolean isRead,
            final boolean isSent,
            final boolean isFailed,
            final boolean isTruncated,
            final boolean hasAttachments,
            final String timestamp,
            final int horizontalPadding
    ) {
        final float remainingLineWidth;
        // TextView.getLineCount returns 0 while no Layout exists, so this check keeps getLayout()
        // from being dereferenced before layout.
        if (messageText.getLineCount() > 0) {
            remainingLineWidth = messageText.getLayout().getLineRight(messageText.getLineCount() - 1)
                    - messageText.getLayout().getLineLeft(messageText.getLineCount() - 1);
        } else {
            remainingLineWidth = 0f;
        }

        // On an unmeasured pass every width can be 0, which makes this comparison true and keeps
        // the status inline until the layout listener re-runs it.
        final boolean fitsInBubble = bubbleLayout.getMeasuredWidth() >= remainingLineWidth
                + statusTimestampText.getMeasuredWidth() + horizontalPadding;

        // After either branch exactly one of the two status containers is visible.
        if (hasAttachments || isTruncated || !fitsInBubble) {
            // Show in secondary container
            secondaryStatusContainer.setVisibility(View.VISIBLE);
            statusContainer.setVisibility(View.GONE);
            updateTimestampStatus(secondaryTimestampText, secondaryStatusIcon, timestamp,
                    isIncoming, isSent, isFailed, isRead);
        } else {
            // Show in primary container
            secondaryStatusContainer.setVisibility(View.GONE);
            statusContainer.setVisibility(View.VISIBLE);
            updateTimestampStatus(statusTimestampText, statusIcon, timestamp,
                    isIncoming, isSent, isFailed, isRead);
        }
    }

    /**
     * Optional parts are hidden first, so visibility set by an earlier bind of this view does not
     * carry over to the new message.
     */
    public void bindMessage(final ChatMessageModel model) {
        final String message = model.getMessage();
        final boolean isIncoming = model.isIncoming();
        final boolean isRead = model.isRead();
        // The pending flag is what selects the pending icon in updateTimestampStatus.
        final boolean isSent = model.isPending();
        final boolean isFailed = model.hasFailed();
        final int attachmentNumbers = model.getAttachmentsNo();
        final List<Attachments> attachments = model.getAttachmentsList();
        // When subjects are disabled the empty string fails the blank check below, so the subject
        // row stays hidden.
        final String subject = showSubject ? model.getSubject(context) : "";

        subjectText.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        showMoreButton.setVisibility(View.GONE);

        final int background = ChatBubbleStyles.getBackgroundRes(isFailed, isSent, isRead, isIncoming);
        bubbleLayout.setBackgroundResource(background);

        // The dimension values are truncated to whole pixels by the int cast. The same margin is
        // used on both sides.
        int sideMargin = (int) getResources().getDimension(DimenRes.chat_bubble_margin_horizontal);
        int verticalMargin = (int) getResources().getDimension(DimenRes.chat_bubble_margin_vertical);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubbleLayout.getLayoutParams();
        params.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        bubbleLayout.setLayoutParams(params);

        final String normalizedMessage = StringFormattingUtils.normalizeNewLine(message);

        // Long messages show the shortened text plus the show-more button. Clicking the button
        // restores the full text through resetMessageText.
        if (!ChatBubbleStyles.isTruncated(normalizedMessage)) {
            messageText.setText(normalizedMessage);
        } else {
            messageText.setText(ChatBubbleStyles.getTruncatedText(normalizedMessage));
            actionContainer.setVisibility(View.VISIBLE);
            showMoreButton.setVisibility(View.VISIBLE);

            showMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Uses the captured original message, because the TextView now holds only the
                    // shortened text.
                    final String text = StringFormattingUtils.normalizeNewLine(message);
                    resetMessageText(text, model);
                }
            });
        }

        if (StringUtils.isNotBlank(subject.trim())) {
            subjectText.setText(subject);
            subjectText.setVisibility(View.VISIBLE);
        }

        final int contentColor = ChatBubbleStyles.getTextColor(getResources(), isFailed, isSent, isRead, isIncoming);

        messageText.setTextColor(contentColor);
        subjectText.setTextColor(contentColor);

        // Both a positive count and a non-null list are required. Otherwise the attachment area
        // is cleared and hidden.
        final boolean hasAttachments = attachmentNumbers > 0 && attachments != null;

        if (hasAttachments) {
            showAttachments(attachments, model, isIncoming, isRead, isSent, isFailed, contentColor);
        } else {
            // Clearing the rows keeps attachments from a previously bound message from staying on
            // screen.
            attachmentsContainer.removeAllViews();
            attachmentsContainer.setVisibility(View.GONE);
        }

        final String timestamp = model.getTimestamp();
        // The inline status is filled and shown first, and updateStatusViews may then move it to
        // the lower row.
        updateTimestampStatus(statusTimestampText, statusIcon, timestamp, isIncoming, isSent, isFailed, isRead);

        secondaryStatusContainer.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);

        // Compares the displayed text with the full normalized text, so this is true only while
        // the shortened version is on screen.
        final boolean isTruncated = ChatBubbleStyles.isTextShortened(messageText.getText().toString(), normalizedMessage);

        // First placement uses whatever measurements exist now, with zero padding.
        updateStatusViews(isIncoming, isRead, isSent, isFailed, isTruncated, hasAttachments, timestamp, 0);

        // Re-evaluate the status placement once the bubble has been measured
        bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so it runs only for the first layout after
                // binding and not on every later layout pass.
                bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // State is read again from the model at layout time instead of reusing the values
                // from the outer method.
                final boolean isIncoming     = model.isIncoming();
                final boolean isRead         = model.isRead();
                final boolean isSent         = model.isPending();
                final boolean isFailed       = model.hasFailed();
                final String normalizedMessage = StringFormattingUtils.normalizeNewLine(message);
                final boolean isTruncated    = ChatBubbleStyles.isTextShortened(messageText.getText().toString(), normalizedMessage);
                final boolean hasAttachments = model.getAttachmentsNo() > 0 && attachments != null;
                final String timestamp       = model.getTimestamp();

                // Real padding now enters the fit check, for example 16 left plus 16 right gives
                // 32.
                final int horizontalPadding = bubbleLayout.getPaddingLeft() + bubbleLayout.getPaddingRight();

                updateStatusViews(isIncoming, isRead, isSent, isFailed, isTruncated, hasAttachments, timestamp, horizontalPadding);

                bubbleLayout.invalidate();
            }
        });
    }

    /**
     * Each row matches the parent size. A click highlights the row for 150 ms, then clears the
     * highlight and reports the message and attachment to the listener.
     */
    public final ChatMessageAttachmentView createAttachmentView(final ChatMessageModel chatMessageModel,
            final int contentColor, final Attachments attachment, final String attachmentName) {
        final ChatMessageAttachmentView attachmentView = new ChatMessageAttachmentView(getContext());
        attachmentView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        attachmentView.setAttachment(attachmentName, contentColor);

        attachmentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                attachmentView.setHighlighted(true);
                // The no-argument Handler binds to the current thread's Looper. Inside a click
                // callback that is the main thread, so the delayed runnable can touch the view.
                final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attachmentView.setHighlighted(false);
                        // The listener field is read when the delay ends, so whichever listener is
                        // set at that moment receives the click.
                        if (listener != null) {
                            listener.onAttachmentClick(chatMessageModel, attachment);
                        }
                    }
                }, 150);
            }
        });
        return attachmentView;
    }

    /**
     * Prefers the filename and falls back to the attachment id. It appends a dot and the extension
     * unless the extension is blank or already ends the name. For example, "report" with "pdf"
     * gives "report.pdf", and "report.pdf" with "pdf" stays unchanged. A blank filename and a
     * blank id give null, and showAttachments skips that attachment.
     */
    public final String buildAttachmentName(final Attachments attachment) {
        String attachmentName = attachment.getAttachmentId();
        final String name = attachment.getFilename();
        final String extension = attachment.getExtension();

        if (!StringUtils.isBlank(name)) {
            if (!StringUtils.isBlank(extension) && !name.endsWith(extension)) {
                attachmentName = name + "." + extension;
            } else {
                attachmentName = name;
            }
        } else if (!StringUtils.isBlank(attachmentName)) {
            if (!StringUtils.isBlank(extension) && !attachmentName.endsWith(extension)) {
                attachmentName = attachmentName + "." + extension;
            }
        } else {
            attachmentName = null;
        }
        return attachmentName;
    }

    /**
     * Both status containers hold children with the same ids, so the timestamp and icon are looked
     * up inside each container rather than from the root.
     */
    public final void initViews() {
        inflate(getContext(), LayoutIds.view_chat_message_bubble, this);
        bubbleLayout = findViewById(ViewIds.chat_bubble);
        subjectText = findViewById(ViewIds.chat_bubble_subject);
        messageText = findViewById(ViewIds.chat_bubble_message);
        attachmentsContainer = findViewById(ViewIds.chat_bubble_attachments);
        statusContainer = findViewById(ViewIds.chat_bubble_status_inline);
        statusTimestampText = statusContainer.findViewById(ViewIds.chat_status_timestamp);
        statusIcon = statusContainer.findViewById(ViewIds.chat_status_icon);
        secondaryStatusContainer = findViewById(ViewIds.chat_bubble_status_below);
        secondaryTimestampText = secondaryStatusContainer.findViewById(ViewIds.chat_status_timestamp);
        secondaryStatusIcon = secondaryStatusContainer.findViewById(ViewIds.chat_status_icon);
        actionContainer = findViewById(ViewIds.chat_bubble_show_more_container);
        showMoreButton = findViewById(ViewIds.chat_bubble_show_more);
        // Read from the secureChat config section. bindMessage consults this flag before fetching
        // the subject.
        showSubject = ServiceLocator.getInstance().getConfig().getConfig("secureChat").getBoolean("showSubject");
    }

    /**
     * Shows the full text, hides the show-more controls and clears the click listener, so further
     * taps do nothing until the next bind.
     */
    public final void resetMessageText(final String message, final ChatMessageModel chatMessageModel) {
        messageText.setText(message);
        actionContainer.setVisibility(View.GONE);
        showMoreButton.setVisibility(View.GONE);
        showMoreButton.setOnClickListener(null);
        bubbleLayout.invalidate();
        invalidate();
    }

    /**
     * The tint colour comes from the same four state flags as the bubble. Null entries and entries
     * without a usable name are skipped, so the container can be visible with no rows.
     */
    public final void showAttachments(final List<Attachments> attachmentList, final ChatMessageModel chatMessageModel,
            final boolean isIncoming, final boolean isRead, final boolean isSent, final boolean isFailed,
            final int contentColor) {
        final int attachmentColor = ChatBubbleStyles.getTintColor(getContext(), isFailed, isSent, isRead, isIncoming);

        attachmentsContainer.removeAllViews();
        attachmentsContainer.setBackgroundColor(attachmentColor);
        attachmentsContainer.setVisibility(View.VISIBLE);

        // Each kept attachment gets its own new row view, added in list order.
        for (final Attachments attachment : attachmentList) {
            if (attachment != null) {
                final String attachmentName = buildAttachmentName(attachment);

                if (attachmentName != null) {
                    final ChatMessageAttachmentView attachmentView =
                            createAttachmentView(chatMessageModel, contentColor, attachment, attachmentName);
                    attachmentsContainer.addView(attachmentView);
                }
            }
        }
    }

    /**
     * A blank timestamp sets empty text and leaves visibility unchanged. A timestamp equal to the
     * marker string also shows empty text, but it is still coloured and made visible. For the
     * icon, incoming messages get none and pending messages get the pending icon. Other messages
     * that have not failed get the read or sent icon by isDelivered, which callers fill with the
     * read flag. Failed messages get no icon. Pending is tested before failed, so a message
     * flagged as both shows the pending icon.
     */
    public final void updateTimestampStatus(
            TextView timestampText,
            ImageView statusIconView,
            String timestamp,
            boolean isIncoming,
            boolean isSent,
            boolean isFailed,
            boolean isDelivered
    ) {
        if (!StringUtils.isBlank(timestamp)) {
            if (timestamp.equals(getResources().getString(StringIds.chat_timestamp_empty_marker))) {
                timestampText.setText("");
            } else {
                timestampText.setText(ChatBubbleStyles.formatTimestamp(timestamp));
            }
            timestampText.setTextColor(ChatBubbleStyles.getTimestampColor(getResources(), isIncoming));
            timestampText.setVisibility(View.VISIBLE);
        } else {
            timestampText.setText("");
        }
        if (isIncoming) {
            statusIconView.setVisibility(View.GONE);
        } else if (isSent) {
            statusIconView.setImageDrawable(getContext().getDrawable(DrawableIds.ic_chat_status_pending));
            statusIconView.setVisibility(View.VISIBLE);
        } else if (!isFailed) {
            statusIconView.setVisibility(View.VISIBLE);
            if (isDelivered) {
                statusIconView.setImageDrawable(getContext().getDrawable(DrawableIds.ic_chat_status_read));
            } else {
                statusIconView.setImageDrawable(getContext().getDrawable(DrawableIds.ic_chat_status_sent));
            }
        } else {
            statusIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be replaced at any time. Clicks already waiting on their delay report to the listener
     * set when the delay ends.
     */
    public void setListener(final AttachmentListener attachmentListener) {
        this.listener = attachmentListener;
    }

    /**
     * Called after the highlight delay with the bound message and the attachment that was clicked.
     */
    public interface AttachmentListener {
        void onAttachmentClick(ChatMessageModel chatMessageModel, Attachments attachment);
    }
}
