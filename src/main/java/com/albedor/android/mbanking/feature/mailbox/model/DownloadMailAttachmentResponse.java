/*
 * Maps the attachment download reply. The root element name binds it to that call, and unknown
 * content is ignored because strict is off. The file body arrives as one string attribute, next to
 * a mandatory AttachmentHeader element that describes it.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * POJO holding response information regarding fetched attachment.
 */
@Root(name = "getDownloadMailAttachmentResponse", strict = false)
public class DownloadMailAttachmentResponse extends FnnResponse
{

    @Attribute
    private String fileContent;

    @Element(required = true)
    private AttachmentHeader header;

    public String getFileContent() {
        return fileContent;
    }

    public AttachmentHeader getHeader() {
        return header;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setHeader(AttachmentHeader header) {
        this.header = header;
    }
}
