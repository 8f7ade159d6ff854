/*
 * Maps the incoming-mail list reply; through MailsResponse it exposes its Mails the same way the
 * outgoing reply does, so callers can treat both alike.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * POJO holding the response from incoming emails request.
 */
@Root(name = "getIncomingMailsResponse", strict = false)
public class IncomingMailsResponse extends FnnResponse implements MailsResponse
{

    /**
     * Optional, so getMails returns null when the reply has no mails element; callers must check
     * before use.
     */
    @Element(required = false)
    private Mails mails;

    /**
     * A missing attribute leaves the Java default of 0.
     */
    @Attribute(required = false)
    private int unreadMailsCounter;

    @Override
    public Mails getMails() {
        return mails;
    }

    public int getUnreadMailsCounter() {
        return unreadMailsCounter;
    }

    public void setMails(Mails mails) {
        this.mails = mails;
    }

    public void setUnreadMailsCounter(int unreadMailsCounter) {
        this.unreadMailsCounter = unreadMailsCounter;
    }
}
