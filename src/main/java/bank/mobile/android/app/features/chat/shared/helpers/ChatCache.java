package bank.mobile.android.app.features.chat.shared.helpers;

import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.Mail;

import app.core.ServiceLocator;

import java.util.List;

/**
 * What the chat screens keep for the session: the mail defaults (recipients), the last unread
 * counter and whether the unread chat messages per recipient have been counted.
 */
public final class ChatCache {

    private static int unreadCounter = -1;

    private ChatCache() {
    }

    private static Session getSession() {
        return ServiceLocator.getInstance().getSessionManager().getSessionData();
    }

    public static MailDefaultsResponse getMailDefaults() {
        Session session = getSession();
        return session == null ? null : session.getMailDefaults();
    }

    public static int getUnreadCounter() {
        return unreadCounter;
    }

    public static void setUnreadCounter(final int counter) {
        unreadCounter = counter;
    }

    /**
     * @return whether the unread chat messages per recipient are counted for this session
     */
    public static boolean isLoaded() {
        Session session = getSession();
        return session != null && session.isChatCounterInitialized();
    }

    /**
     * Ends a load of the unread counts: they count as loaded for the session.
     */
    public static void clear() {
        Session session = getSession();
        if (session != null) {
            session.setChatCounterInitialized(true);
        }
    }

    /**
     * @return the number of incoming mails not yet read
     */
    public static int countUnread(final List<Mail> mails) {
        int count = 0;
        if (mails != null) {
            for (Mail mail : mails) {
                if (mail.isIncoming() && !mail.isRead()) {
                    count++;
                }
            }
        }
        return count;
    }
}
