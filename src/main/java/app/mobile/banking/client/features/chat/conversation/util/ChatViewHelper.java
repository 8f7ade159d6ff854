package app.mobile.banking.client.features.chat.conversation.util;

import android.text.InputType;
import android.widget.EditText;

import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;

import app.core.ServiceLocator;

/**
 * Helpers of the chat screen: the input field and the unread counters.
 */
public final class ChatViewHelper {

    private ChatViewHelper() {
    }

    /**
     * Multi-line text with sentence capitalisation.
     */
    public static void setupInputField(final EditText inputField) {
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputField.setMaxLines(4);
    }

    /**
     * Takes the given number of read messages off the session's mail inbox counter.
     */
    public static void updateUnreadCount(final int readMessages) {
        final Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session == null) {
            return;
        }
        for (int i = 0; i < readMessages; i++) {
            session.decrementNumberOfReadMails();
        }
    }

    public static void clearUnread(final MailRecipientType recipient) {
        recipient.setUnreadChatMessages(0);
    }
}
