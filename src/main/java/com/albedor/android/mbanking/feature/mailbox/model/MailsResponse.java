package com.albedor.android.mbanking.feature.mailbox.model;

/**
 * Base POJO holding emails response data.
 */
public interface MailsResponse {
    /**
     * May return null, since both implementations declare mails optional.
     */
    Mails getMails();
}
