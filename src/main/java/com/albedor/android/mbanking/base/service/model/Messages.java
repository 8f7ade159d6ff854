/*
 * Models one response message: a level, its text, and optional details naming a wrong field, a
 * corrected value and an id. FnnResponse chooses error and success messages by comparing
 * getLevel() with these LEVEL constants using String.equals, so levels must match the exact
 * upper-case text.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * A message element of a service response.
 */
@Element
public class Messages implements Serializable {

    /**
     * FnnResponse's selectors look only for ERROR, WARNING and INFO, so they return a confirmation
     * message only as the first-message fallback.
     */
    public static final String LEVEL_CONFIRMATION = "CONFIRMATION";
    public static final String LEVEL_ERROR = "ERROR";
    public static final String LEVEL_INFO = "INFO";
    public static final String LEVEL_WARNING = "WARNING";

    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private String correctedValue;
    /**
     * level and message are both required; an element lacking either fails to deserialize.
     */
    @Attribute
    private String level;
    @Attribute
    private String message;
    @Attribute(required = false)
    private String wrongField;
    /**
     * Read from the attribute named id, not messageId.
     */
    @Attribute(required = false, name = "id")
    private String messageId;

    public String getCorrectedValue() {
        return correctedValue;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getWrongField() {
        return wrongField;
    }

    public void setCorrectedValue(String correctedValue) {
        this.correctedValue = correctedValue;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setWrongField(String wrongField) {
        this.wrongField = wrongField;
    }
}
