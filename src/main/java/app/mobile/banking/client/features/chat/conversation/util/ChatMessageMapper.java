package app.mobile.banking.client.features.chat.conversation.util;

import com.albedor.android.mbanking.feature.messages.chat.model.ChatMessageModel;
import com.albedor.android.mbanking.feature.messages.chat.model.GetMessagesResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.Mail;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the mails of a chat into the messages the chat list shows.
 */
public final class ChatMessageMapper {

    private ChatMessageMapper() {
    }

    /**
     * @return one message per mail, in the response's order; empty for a null response
     */
    public static List<ChatMessageModel> map(final GetMessagesResponse response) {
        final List<ChatMessageModel> result = new ArrayList<>();
        if (response == null || response.getMails() == null || response.getMails().getMails() == null) {
            return result;
        }
        for (Mail mail : response.getMails().getMails()) {
            result.add(new ChatMessageModel(mail.getMailId(), mail.getSendDate(), mail.getFilteredContent(), mail.getSubject(),
                    mail.isIncoming(), mail.isRead(), false, false, mail.getAttachmentCount(),
                    mail.getAttachments() == null ? new ArrayList<>() : mail.getAttachments()));
        }
        return result;
    }
}
