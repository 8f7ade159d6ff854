/*
 * One predefined subject: a mandatory id and description plus a mandatory MailRecipientType
 * element that ties the subject to a recipient.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * POJO holding mail subject information.
 */
@Element
public class MailSubjectType implements Serializable
{

    @Attribute
    private String description;

    @Element(required = true)
    private MailRecipientType mailRecipient;

    @Attribute
    private String subjectId;

    public String getDescription() {
        return description;
    }

    public MailRecipientType getMailRecipient() {
        return mailRecipient;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMailRecipient(MailRecipientType mailRecipient) {
        this.mailRecipient = mailRecipient;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returns the description alone, so anything that renders the object through toString, such as
     * a list adapter or string concatenation, shows that text, and concatenation prints null when
     * it is unset.
     */
    @Override
    public String toString() {
        return description;
    }
}
