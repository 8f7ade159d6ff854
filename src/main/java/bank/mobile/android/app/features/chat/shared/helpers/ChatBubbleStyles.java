/*
 * Static helpers for drawing a chat bubble. They pick drawable and colour resources from the
 * message direction and its failed state, cut long texts down to MAX_MESSAGE_LENGTH and tell
 * whether a shown text is shortened. They also format the timestamp, falling back to the raw text
 * when conversion fails.
 */
package bank.mobile.android.app.features.chat.shared.helpers;

import android.content.Context;
import android.content.res.Resources;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.core.DrawableIds;
import bank.mobile.android.app.ColorResources;

/**
 * Looks of the chat bubbles: background and colours by message state, text shortening and the
 * timestamp text.
 */
public final class ChatBubbleStyles {

    /**
     * Longer messages are shortened, with a "show more" button for the rest.
     */
    public static final int MAX_MESSAGE_LENGTH = 500;

    private ChatBubbleStyles() {
    }

    public static int getBackgroundRes(final boolean isFailed, final boolean isPending, final boolean isRead, final boolean isIncoming) {
        // Incoming bubbles always use the same background; only outgoing ones tell failed apart
        // from the rest.
        if (isIncoming) {
            return DrawableIds.chat_bubble_incoming;
        }
        return isFailed ? DrawableIds.chat_bubble_failed : DrawableIds.chat_bubble_outgoing;
    }

    public static int getTextColor(final Resources resources, final boolean isFailed, final boolean isPending, final boolean isRead, final boolean isIncoming) {
        // getColor with a null theme reads the colour resource without applying any theme.
        return resources.getColor(isIncoming ? ColorResources.chat_incoming_text : ColorResources.chat_outgoing_text, null);
    }

    public static int getTintColor(final Context context, final boolean isFailed, final boolean isPending, final boolean isRead, final boolean isIncoming) {
        return context.getResources().getColor(isIncoming ? ColorResources.chat_incoming_attachment : ColorResources.chat_outgoing_attachment, null);
    }

    public static int getTimestampColor(final Resources resources, final boolean isIncoming) {
        return resources.getColor(isIncoming ? ColorResources.chat_incoming_timestamp : ColorResources.chat_outgoing_timestamp, null);
    }

    public static boolean isTruncated(final String message) {
        // A message of exactly 500 characters is not truncated; one of 501 characters is.
        return message != null && message.length() > MAX_MESSAGE_LENGTH;
    }

    public static String getTruncatedText(final String message) {
        // Call this only when isTruncated is true, because substring throws for null or for texts
        // shorter than 500 characters. The result is the first 500 characters plus an ellipsis.
        return message.substring(0, MAX_MESSAGE_LENGTH) + "…";
    }

    public static boolean isTextShortened(final String shownText, final String fullText) {
        // Returns true when the full text exists and the shown text differs from it, for example
        // after getTruncatedText. A null full text counts as not shortened.
        return fullText != null && !fullText.equals(shownText);
    }

    /**
     * @return e.g. "17.12.2026 - 09:30:00" for "2026-12-17T09:30:00"; other texts unchanged
     */
    public static String formatTimestamp(final String timestamp) {
        final String formatted = DateConverter.convertDate(timestamp, (byte) 10, (byte) 40);
        // When the converter returns null, the raw input is shown unchanged.
        return formatted == null ? timestamp : formatted;
    }
}
