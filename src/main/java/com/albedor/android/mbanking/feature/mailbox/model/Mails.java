/*
 * Groups mails for one contract id as carried inside the incoming and outgoing replies; contractId
 * is mandatory, while lastEntry, totalEntries and the mail list are optional.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * POJO containing all emails related information.
 */
@Element
public class Mails implements Serializable {

    @Attribute
    private String contractId;

    /**
     * These entry values are kept as strings and not parsed here, so callers converting them must
     * handle null and non-numeric text.
     */
    @Attribute(required = false)
    private String lastEntry;

    @ElementList(inline = true, required = false)
    private List<Mail> mails;

    @Attribute(required = false)
    private String totalEntries;

    public String getContractId() {
        return contractId;
    }

    public String getLastEntry() {
        return lastEntry;
    }

    /**
     * Lazily swaps a missing list for a stored empty one, so the result is never null and
     * additions stick.
     */
    public List<Mail> getMails() {
        if (mails == null) {
            mails = new ArrayList<>();
        }
        return mails;
    }

    public String getTotalEntries() {
        return totalEntries;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setLastEntry(String lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void setMails(List<Mail> mails) {
        this.mails = mails;
    }

    public void setTotalEntries(String totalEntries) {
        this.totalEntries = totalEntries;
    }
}
