/*
 * Maps the outgoing-mail list reply; unlike the incoming reply it carries no unread counter, and
 * getMails returns null when the optional mails element is missing.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * POJO holding the response from outgoing emails request.
 */
@Root(name = "getOutgoingMailsResponse", strict = false)
public class OutgoingMailsResponse extends FnnResponse implements MailsResponse
{

    @Element(required = false)
    private Mails mails;

    @Override
    public Mails getMails() {
        return mails;
    }

    public void setMails(Mails mails) {
        this.mails = mails;
    }
}
