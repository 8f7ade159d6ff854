/*
 * Holds two required integer counts read from XML attributes. Simple XML rejects an element
 * missing either attribute, and a value that is not an integer fails conversion to int.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class ListType implements Serializable {
    private static final long serialVersionUID = -6187089303252338761L;

    @Attribute(required = true)
    private int totalEntries;
    @Attribute(required = true)
    private int lastEntry;

    public int getLastEntry() {
        return lastEntry;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setLastEntry(int lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }
}
