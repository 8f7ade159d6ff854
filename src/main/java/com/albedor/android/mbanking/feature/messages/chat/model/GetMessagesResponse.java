/*
 * Root of the getMessagesResponse XML document; strict = false lets parsing skip unknown elements
 * and attributes, while the mails element itself must be present.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getMessagesResponse", strict = false)
public class GetMessagesResponse implements Serializable {

    @Element
    private Mails mails;

    public Mails getMails() {
        return mails;
    }

    public void setMails(Mails mails) {
        this.mails = mails;
    }
}
