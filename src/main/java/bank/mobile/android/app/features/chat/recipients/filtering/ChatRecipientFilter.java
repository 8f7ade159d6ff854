package bank.mobile.android.app.features.chat.recipients.filtering;

import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients a new mail can be written to.
 */
public final class ChatRecipientFilter {

    private ChatRecipientFilter() {
    }

    /**
     * @param chatEnabled when true, recipients reached through the chat are left out
     * @return the mail recipients of the defaults; empty for null defaults
     */
    public static List<MailRecipientType> filter(final MailDefaultsResponse defaults, final boolean chatEnabled) {
        final List<MailRecipientType> result = new ArrayList<>();
        if (defaults == null || defaults.getMailRecipients() == null) {
            return result;
        }
        for (MailRecipientType recipient : defaults.getMailRecipients()) {
            if (!chatEnabled || defaults.getChatRecipients() == null || !defaults.getChatRecipients().contains(recipient)) {
                result.add(recipient);
            }
        }
        return result;
    }
}
