/*
 * Models a single message from the mailbox XML. Sender and recipient are mandatory MailContact
 * elements, and content, direction and subject are mandatory attributes; every other attribute may
 * be absent and then stays null. State and direction arrive as plain strings, and the constants in
 * this class name their known values. Identity is the mail id: equals and hashCode both read only
 * mailId, so copies of one mail taken from different responses compare equal and collapse into one
 * entry in sets and map keys.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * POJO holding single email.
 */
@Element
public class Mail implements Serializable {

    /**
     * Known values of the state attribute; the field itself is an unchecked string, so any other
     * value passes through untouched.
     */
    public static final String STATE_READ = "READ";
    public static final String STATE_UNREAD = "UNREAD";
    public static final String STATE_REPLIED = "REPLIED";
    public static final String STATE_DELETED = "DELETED";

    /**
     * Known values of the direction attribute, compared as exact upper-case strings.
     */
    public static final String DIRECTION_IN = "IN";
    public static final String DIRECTION_OUT = "OUT";

    @Attribute(required = false)
    private String attachmentCount;

    /**
     * Inline list: each attachment appears as a repeated attachments child directly under the mail
     * element, with no wrapper element around them.
     */
    @ElementList(entry="attachments", inline=true, required = false)
    private List<AttachmentHeader> attachments;

    @Attribute
    private String content;

    @Attribute
    private String direction;

    @Element(required = true)
    private MailContact from;

    @Attribute(required = false)
    private String mailId;

    @Attribute(required = false)
    private String mailIdRef;

    @Attribute(required = false)
    private String readDate;

    @Attribute(required = false)
    private String sendDate;

    @Attribute(required = false)
    private String state;

    @Attribute
    private String subject;

    @Element(required = true)
    private MailContact to;

    /**
     * If this attribute is set true,
     * one is not allowed to respond to the mail.
     */
    @Attribute(required = false)
    private boolean answerNotPossible = false;

    /**
     * Requires mailId to be set on this object, since a null id throws NullPointerException when
     * compared with another Mail. Example: two Mail objects with mailId 42 but different subjects
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Mail) {
            if (o == this) {
                return true;
            }
            return mailId.equals(((Mail) o).getMailId());
        }
        return false;
    }

    public String getAttachmentCount() {
        return attachmentCount;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is stored, so items
     * added to the result stay on this Mail.
     */
    public List<AttachmentHeader> getAttachments() {
        if(attachments==null){
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String getDirection() {
        return direction;
    }

    public MailContact getFrom() {
        return from;
    }

    public String getMailId() {
        return mailId;
    }

    public String getMailIdRef() {
        return mailIdRef;
    }

    public String getReadDate() {
        return readDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getState() {
        return state;
    }

    public String getSubject() {
        return subject;
    }

    public MailContact getTo() {
        return to;
    }

    @Override
    public int hashCode() {
        return mailId.hashCode();
    }

    /**
     * Inverts the stored flag; when the attribute is missing the flag stays false, so answering
     * counts as allowed.
     */
    public boolean isAnswerPossible() {
        return !answerNotPossible;
    }

    public void setAttachmentCount(String attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setAttachments(List<AttachmentHeader> attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFrom(MailContact from) {
        this.from = from;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setMailIdRef(String mailIdRef) {
        this.mailIdRef = mailIdRef;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(MailContact to) {
        this.to = to;
    }
}
