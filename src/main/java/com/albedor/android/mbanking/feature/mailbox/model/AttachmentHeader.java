/*
 * Describes one mail attachment as read from XML by the Simple framework: id, extension and file
 * name are mandatory attributes, so a header lacking any of them fails to deserialize, while size
 * may be absent and then stays null. Instances travel inside Mail lists and download responses.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * POJO holding information regarding attachments
 */
@Element
public class AttachmentHeader implements Serializable
{
    /**
     * Identity hash of the Class object, fixed once the class is loaded but free to differ from
     * one process run to the next.
     */
    public static final int ATTACHMENT_KEY = AttachmentHeader.class.hashCode();

    @Attribute
    private String attachmentId;

    @Attribute
    private String extension;

    @Attribute
    private String filename;

    @Attribute(required = false)
    private String size;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getExtension() {
        return extension;
    }

    public String getFilename() {
        return filename;
    }

    public String getSize() {
        return size;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
