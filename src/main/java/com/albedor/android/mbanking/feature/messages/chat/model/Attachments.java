package com.albedor.android.mbanking.feature.messages.chat.model;

import com.albedor.android.mbanking.feature.mailbox.model.AttachmentHeader;

/**
 * Attachment of a chat message: the same "attachments" element as a mail's attachment header.
 */
public class Attachments extends AttachmentHeader {

}
