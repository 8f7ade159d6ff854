/*
 * Carries an image as a mandatory string attribute plus an optional type marker, which stays null
 * when the attribute is missing.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * POJO holding information regarding the image.
 */
@Element
public class ImageType implements Serializable
{

    /**
     * These hold bare format names, not full type strings of the form image/png.
     */
    public static final String MIME_TYPE_GIF  = "gif";
    public static final String MIME_TYPE_PNG  = "png";
    public static final String MIME_TYPE_JPEG = "jpeg";

    @Attribute
    private String image;

    @Attribute(required = false)
    private String mimeType;

    public String getImage() {
        return image;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
