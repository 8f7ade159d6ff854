/*
 * Models one mail of a message list as parsed from XML by Simple XML, with text, direction, state,
 * ids, dates, sender and recipient elements and optional inline attachments. Besides plain
 * accessors it derives three values: content with quoted earlier messages cut off, whether the
 * mail is incoming and whether it is read. Required attributes and the from and to elements must
 * be present for parsing to succeed, while state, mailIdRef, readDate, sendDate and the attachment
 * list may be absent and then stay null. The setters let code build or adjust a mail after
 * parsing.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class Mail implements Serializable {
    /**
     * Three dashes, any characters on the same line (the dot does not match line breaks), then
     * three dashes; the greedy .* stretches to the last triple dash on that line.
     */
    private static final String REGEX_OLD_MESSAGE_SEPARATOR = "---.*---";
    private static final String INCOMING = "INCOMING";
    private static final String UNREAD = "UNREAD";

    @Attribute
    private String content;

    @Attribute
    private String direction;

    /**
     * Optional; when absent it stays null, which isRead treats as read.
     */
    @Attribute(required = false)
    private String state;

    @Attribute
    private String mailId;

    @Attribute(required = false)
    private String mailIdRef;

    @Attribute
    private String subject;

    @Attribute(required = false)
    private String readDate;

    @Attribute(required = false)
    private String sendDate;

    @Element
    private MailUser from;

    @Element
    private MailUser to;

    /**
     * Required, stored as sent and not checked against the size of attachments.
     */
    @Attribute
    private int attachmentCount;

    /**
     * Attachment elements sit directly inside the mail element; when none are present the list
     * stays null rather than empty.
     */
    @ElementList(inline = true, required = false)
    private List<Attachments> attachments;

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Compiles the pattern on each call and keeps only the text before the first separator; for
     * "Thanks---Original---old text" it returns "Thanks", and with no separator the content comes
     * back unchanged. Content must be non-null, since the matcher throws on null.
     */
    public String getFilteredContent() {
        Pattern p = Pattern.compile(REGEX_OLD_MESSAGE_SEPARATOR);
        Matcher m = p.matcher(content);

        if (m.find()) {
            // cut off the separator and the old messages after it
            return content.substring(0, content.indexOf(m.group(0)));
        }

        return content;
    }

    public MailUser getFrom() {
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

    public MailUser getTo() {
        return to;
    }

    /**
     * Case-sensitive exact match, so "incoming" or a null direction both give false.
     */
    public boolean isIncoming() {
        return direction != null && direction.equals(INCOMING);
    }

    /**
     * Only the exact value UNREAD counts as unread; a missing state or any other value, such as
     * READ, is treated as read.
     */
    public boolean isRead() {
        return state == null || !state.equals(UNREAD);
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFrom(MailUser from) {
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

    public void setTo(MailUser to) {
        this.to = to;
    }
}
