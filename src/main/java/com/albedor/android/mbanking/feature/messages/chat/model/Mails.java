/*
 * Holds one page of mails with its paging attributes: totalEntries, lastEntry and contractId are
 * required, while the inline mail list may be missing. The values are stored as given; nothing
 * here checks that lastEntry or the list size agrees with totalEntries.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class Mails implements Serializable {

    /**
     * Without Mail elements the field stays null, so callers of getMails must handle null as well
     * as an empty list.
     */
    @ElementList(inline = true, required = false)
    private List<Mail> mails;
    @Attribute
    private int totalEntries;
    @Attribute
    private String contractId;
    @Attribute
    private int lastEntry;

    public String getContractId() {
        return contractId;
    }

    public int getLastEntry() {
        return lastEntry;
    }

    public List<Mail> getMails() {
        return mails;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setLastEntry(int lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void setMails(List<Mail> mails) {
        this.mails = mails;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }
}
