package com.albedor.android.mbanking.feature.services.contact.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One time range, from and to as "HH:mm", on the week days named in days (lower case English
 * day names).
 */
@Root(strict = false)
public class OpeningHours implements Serializable {

    @Attribute
    private String days;

    @Attribute
    private String from;

    @Attribute
    private String to;

    public String getDays() {
        return days;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

}
