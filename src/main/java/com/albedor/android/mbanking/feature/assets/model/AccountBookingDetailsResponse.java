/*
 * Maps the getAccountBookingDetailsWithWagePaymentResponse root element to a list of booking
 * details, plus the booking ID and a count of omitted bookings. Because strict is false, unknown
 * elements and attributes in the XML are skipped instead of failing the parse.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "getAccountBookingDetailsWithWagePaymentResponse", strict = false)
public class AccountBookingDetailsResponse extends FnnResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Inline means the detail elements sit directly under the root, with no wrapper element.
     */
    @ElementList(inline = true, required = false)
    private List<AccountBookingDetail> accountBookingDetailList;

    @Attribute(required = false)
    private String accountBookingId;

    /**
     * Stays 0 when the attribute is absent.
     */
    @Attribute(required = false)
    private int omittedBookings;

    public AccountBookingDetailsResponse() {
    }

    public List<AccountBookingDetail> getAccountBookingDetailList() {
        // A missing list is replaced on first access by Collections.emptyList(), which is
        // immutable, so callers cannot add to it; a list parsed from XML or set through the setter
        // is returned as is.
        if (accountBookingDetailList == null) {
            accountBookingDetailList = Collections.emptyList();
        }
        return accountBookingDetailList;
    }

    public String getAccountBookingId() {
        return accountBookingId;
    }

    public int getOmittedBookings() {
        return omittedBookings;
    }

    public void setAccountBookingDetailList(List<AccountBookingDetail> accountBookingDetailList) {
        this.accountBookingDetailList = accountBookingDetailList;
    }

    public void setAccountBookingId(String accountBookingId) {
        this.accountBookingId = accountBookingId;
    }

    public void setOmittedBookings(int omittedBookings) {
        this.omittedBookings = omittedBookings;
    }
}
