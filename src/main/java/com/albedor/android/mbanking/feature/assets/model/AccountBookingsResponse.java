/*
 * Maps the getAccountBookingsResponse root element to its AccountBookings child, which is
 * required, so a response without it fails to parse. Non-strict mode skips unknown content, and
 * xsi and fmb are optional attributes kept as plain strings.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getAccountBookingsResponse", strict = false)
public class AccountBookingsResponse extends FnnResponse {

    private static final long serialVersionUID = 1L;

    @Attribute(required = false)
    private String xsi;

    @Attribute(required = false)
    private String fmb;

    @Element
    private AccountBookings accountBookings;

    public AccountBookingsResponse() {
    }

    public AccountBookings getAccountBookings() {
        return accountBookings;
    }

    public String getFmb() {
        return fmb;
    }

    public String getXsi() {
        return xsi;
    }

    public void setAccountBookings(AccountBookings accountBookings) {
        this.accountBookings = accountBookings;
    }

    public void setFmb(String fmb) {
        this.fmb = fmb;
    }

    public void setXsi(String xsi) {
        this.xsi = xsi;
    }

}
