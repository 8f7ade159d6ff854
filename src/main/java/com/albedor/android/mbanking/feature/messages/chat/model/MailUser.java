package com.albedor.android.mbanking.feature.messages.chat.model;

import com.albedor.android.mbanking.feature.mailbox.model.MailContact;

/**
 * Sender or recipient of a chat message: the same element as a mail's contact.
 */
public class MailUser extends MailContact {

}
