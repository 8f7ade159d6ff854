/*
 * Maps the reply that supplies the defaults for writing mail. It holds a mandatory default sender,
 * an optional default recipient id, and optional lists of chat recipients, mail recipients and
 * predefined subjects. Each list getter fills a missing list with an empty one that it stores.
 * Callers can therefore iterate without null checks, and changes to the returned list persist in
 * this object.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * POJO holding the mail defaults response.
 */
@Root(name = "getMailDefaultsResponse", strict = false)
public class MailDefaultsResponse extends FnnResponse
{

    /**
     * Both recipient lists share the MailRecipientType class and differ only in the repeated
     * element name, chatRecipients versus mailRecipients, placed inline with no wrapper.
     */
    @ElementList(entry="chatRecipients", inline=true, required = false)
    private List<MailRecipientType> chatRecipients;

    /**
     * Only an id string; nothing here checks that it matches an entry in mailRecipients.
     */
    @Attribute(required = false)
    private String defaultMailRecipientId;

    /**
     * Required, so a reply without this element fails to deserialize rather than yielding a null
     * sender.
     */
    @Element(required = true)
    private MailContact defaultMailSender;

    @ElementList(entry="mailRecipients", inline=true, required = false)
    private List<MailRecipientType> mailRecipients;

    @ElementList(entry="predefinedMailSubjects", inline=true, required = false)
    private List<MailSubjectType> predefinedMailSubjects;

    public List<MailRecipientType> getChatRecipients() {
        if(chatRecipients==null){
            chatRecipients = new ArrayList<>();
        }
        return chatRecipients;
    }

    public String getDefaultMailRecipientId() {
        return defaultMailRecipientId;
    }

    public MailContact getDefaultMailSender() {
        return defaultMailSender;
    }

    public List<MailRecipientType> getMailRecipients() {
        if(mailRecipients==null){
            mailRecipients = new ArrayList<>();
        }
        return mailRecipients;
    }

    public List<MailSubjectType> getPredefinedMailSubjects() {
        if(predefinedMailSubjects==null){
            predefinedMailSubjects = new ArrayList<>();
        }
        return predefinedMailSubjects;
    }

    public void setChatRecipients(List<MailRecipientType> chatRecipients) {
        this.chatRecipients = chatRecipients;
    }

    public void setDefaultMailRecipientId(String defaultMailRecipientId) {
        this.defaultMailRecipientId = defaultMailRecipientId;
    }

    public void setDefaultMailSender(MailContact defaultMailSender) {
        this.defaultMailSender = defaultMailSender;
    }

    public void setMailRecipients(List<MailRecipientType> mailRecipients) {
        this.mailRecipients = mailRecipients;
    }

    public void setPredefinedMailSubjects(List<MailSubjectType> predefinedMailSubjects) {
        this.predefinedMailSubjects = predefinedMailSubjects;
    }
}
