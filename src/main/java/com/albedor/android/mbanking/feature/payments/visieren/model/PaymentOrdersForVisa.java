/*
 * Wraps the inline list of payment orders awaiting a visa from an XML response and hands it out
 * ordered by execution date.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import com.albedor.android.mbanking.base.service.model.ListType;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class PaymentOrdersForVisa extends ListType {

    @ElementList(
            name = "visaWithPayment", entry = "visaWithPayment", inline = true, required = false
    )
    private List<VisaWithPayment> visaWithPayments;

    /**
     * Get List of Visa with payments
     * Order by Execution Date
     *
     * @return List<VisaWithPayment>
     */
    public List<VisaWithPayment> getVisaWithPayments() {
        // Sorts the stored list in place on every call, ascending by parsed execution date; the
        // sort is stable, so equal dates keep their XML order. Each entry needs a payment order, a
        // payment and an execution date, or the comparison throws. A missing list stays null.
        if (visaWithPayments != null) {
            Collections.sort(this.visaWithPayments, (payment, payment1) -> payment.getPaymentOrder().getPayment().getExecutionDate().getExecutionDateParsed().compareTo(payment1.getPaymentOrder().getPayment().getExecutionDate().getExecutionDateParsed()));
        }
        return visaWithPayments;
    }
}
