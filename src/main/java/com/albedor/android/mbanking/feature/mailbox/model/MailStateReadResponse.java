/*
 * Maps the reply to marking a mail read, carrying an unread count as an optional attribute; when
 * the attribute is absent the count reads 0, the Java default, which looks the same as a real
 * zero.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * POJO holding response information regarding marking email as read.
 */
@Root(name = "setMailStateReadResponse", strict = false)
public class MailStateReadResponse extends FnnResponse
{

    @Attribute(required = false)
    private int unreadMailsCounter;

    public int getUnreadMailsCounter() {
        return unreadMailsCounter;
    }

    public void setUnreadMailsCounter(int unreadMailsCounter) {
        this.unreadMailsCounter = unreadMailsCounter;
    }
}
