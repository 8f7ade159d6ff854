/*
 * Simple XML reads contactId as a required attribute, so an element without it fails to parse.
 * contactName may be missing and then stays null.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Sender or recipient of a mail.
 */
@Element
public class MailContact implements Serializable {

    @Attribute
    private String contactId;

    @Attribute(required = false)
    private String contactName;

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

}
