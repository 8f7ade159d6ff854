/*
 * Carries one page of an account's bookings: the account ID, lastEntry and totalEntries as
 * required attributes, and the bookings as an optional inline list. AccountBookingsResponse holds
 * it as its required child element.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * The bookings of an account together with paging information.
 */
@Element
public class AccountBookings extends FnnResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Required, so a page without lastEntry, accountId or totalEntries fails to parse.
     */
    @Attribute
    private int lastEntry;

    @Attribute
    private String accountId;

    @Attribute
    private int totalEntries;

    @ElementList(inline = true, required = false)
    private List<AccountBooking> accountBookingList;

    public AccountBookings() {
    }

    /**
     * When no bookings were parsed, a mutable ArrayList is created and stored on first access, so
     * the result is never null and items a caller adds stay in this object;
     * AccountBookingDetailsResponse instead returns an immutable empty list.
     */
    public List<AccountBooking> getAccountBookingList() {
        if (accountBookingList == null) {
            accountBookingList = new ArrayList<>();
        }

        return accountBookingList;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getLastEntry() {
        return lastEntry;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setAccountBookingList(List<AccountBooking> accountBookingList) {
        this.accountBookingList = accountBookingList;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLastEntry(int lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }
}
