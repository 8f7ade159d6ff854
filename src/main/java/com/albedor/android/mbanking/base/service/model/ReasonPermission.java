/*
 * Models one reason entry with a display name, a numeric code and an optional free-text
 * description. For JSON, Gson fills name from the key "description" and reasonId from "code". For
 * XML, Simple reads both as required attributes named after the fields. UnblockingReasonPermission
 * and ReplacingVisecaReasonPermissions reuse these fields unchanged and only declare their own
 * element names.
 */
package com.albedor.android.mbanking.base.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * ReasonPermission model.
 *
 */
public class ReasonPermission implements Serializable {

    /**
     * name.
     */
    @SerializedName("description")
    @Attribute(required = true)
    private String name;

    /**
     * reason code.
     */
    @SerializedName("code")
    @Attribute(required = true)
    private int reasonId;

    /**
     * Optional description.
     */
    private String optionalDescription = null;

    /**
     * @return name
     */
    public String getName() {
        // Holds the value read from the JSON key "description", not a key called "name".
        return name;
    }

    /**
     * @return optionalDescription
     */
    public String getOptionalDescription() {
        // Null unless set through setOptionalDescription, because the field has no XML attribute
        // annotation and starts as null.
        return optionalDescription;
    }

    /**
     * @return reasonId
     */
    public int getReasonId() {
        // An int, so the value is 0 when nothing has been assigned.
        return reasonId;
    }

    /**
     * @param name
     *            name
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @param optionalDescription
     *            optionalDescription
     */
    public void setOptionalDescription(final String optionalDescription) {
        this.optionalDescription = optionalDescription;
    }

    /**
     * @param reasonId
     *            reasonId
     */
    public void setReasonId(final int reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * Returns just the name, so anything that renders this object as text shows the description,
     * or null if it was never set.
     */
    @Override
    public String toString() {
        return name;
    }

}
