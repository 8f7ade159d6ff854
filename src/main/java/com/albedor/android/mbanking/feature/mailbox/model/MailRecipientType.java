package com.albedor.android.mbanking.feature.mailbox.model;

import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * POJO holding mail recipient information.
 */
@Element
public class MailRecipientType extends MailContact {

    public static final String SEX_MALE = "MALE";
    public static final String SEX_FEMALE = "FEMALE";
    public static final String SEX_UNDEFINED = "UNDEFINED";


    @Element(required = false)
    private ImageType picture;

    /**
     * This is required; parsing fails without it.
     */
    @Attribute(required = true)
    private String sex;

    /**
     * Not annotated, so it is not read from the XML. It starts at 0 and changes only through the
     * setter or increaseUnreadMessageCounter.
     */
    private int unreadChatMessages = 0;

    /**
     * Equal to any MailContact with the same contactId, ignoring picture, sex and the counter.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MailContact)) {
            return false;
        }
        return getContactId().equals(((MailContact) obj).getContactId());
    }

    public ImageType getPicture() {
        return picture;
    }

    public String getSex() {
        return sex;
    }

    public int getUnreadChatMessages() {
        return unreadChatMessages;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getContactId(), getContactName(), unreadChatMessages, sex, picture);
    }

    public void increaseUnreadMessageCounter() {
        this.unreadChatMessages++;
    }

    public void setPicture(ImageType picture) {
        this.picture = picture;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnreadChatMessages(int unreadChatMessages) {
        this.unreadChatMessages = unreadChatMessages;
    }

    @Override
    public String toString() {
        return getContactName();
    }
}
