package bank.mobile.android.app.features.chat.shared.adapters;

import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;

/**
 * Told which chat recipient was chosen, with the sender the chat is written as.
 */
public interface ChatRecipientListener {

    void onRecipientSelected(MailRecipientType chatRecipient, String senderId, String senderName);
}
