/*
 * Wraps the inline list of standing orders awaiting a visa; unlike PaymentOrdersForVisa, it
 * returns the list unsorted.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.ListType;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class StandingOrdersForVisa extends ListType {

    /**
     * Null when no entries are present, since the list is optional.
     */
    @ElementList(name = "visaWithPayment", entry = "visaWithPayment", inline = true, required = false)
    public List<VisaWithPayment> visaWithPayments;

    public List<VisaWithPayment> getVisaWithPayments() {
        return visaWithPayments;
    }
}
