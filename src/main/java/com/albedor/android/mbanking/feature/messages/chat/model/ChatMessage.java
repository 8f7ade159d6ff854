/*
 * Holds one chat message as read from XML by Simple XML, with each field mapped to an attribute of
 * the same name. None of the ten attributes sets required = false, so every one must be present
 * for parsing to succeed. There are only getters, so the values come from deserialization and
 * callers can only read them.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class ChatMessage implements Serializable {

    @Attribute
    private String contactIdFrom;

    @Attribute
    private String contactIdTo;

    @Attribute
    private String contactNameFrom;

    @Attribute
    private String contactNameTo;

    @Attribute
    private String content;

    @Attribute
    private String direction;

    @Attribute
    private String mailId;

    @Attribute
    private String mailIdRef;

    /**
     * Parsed from the attribute text as a boolean and exposed through getRead rather than an
     * is-prefixed getter.
     */
    @Attribute
    private boolean read;

    @Attribute
    private String timestamp;

    public String getContactIdFrom() {
        return contactIdFrom;
    }

    public String getContactIdTo() {
        return contactIdTo;
    }

    public String getContactNameFrom() {
        return contactNameFrom;
    }

    public String getContactNameTo() {
        return contactNameTo;
    }

    public String getContent() {
        return content;
    }

    public String getDirection() {
        return direction;
    }

    public String getMailId() {
        return mailId;
    }

    public String getMailIdRef() {
        return mailIdRef;
    }

    public boolean getRead() {
        return read;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
