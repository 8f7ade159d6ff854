/*
 * Holds the parsed list of standing orders with the lastEntry and totalEntries counts. Each call
 * to getStandingOrdersWithPayment sorts that list by payment execution date. The sort works in
 * place on the stored list, so every caller gets the same list object, reordered.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import com.albedor.android.mbanking.feature.payments.model.ExecutionDate;

import lib.common.text.util.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class StandingOrders {
    /**
     * Comparator results: -1 puts the first argument earlier and 1 puts it later.
     */
    public static final int EXECUTION_DATE_FIRST_BIGGER = -1;
    public static final int EXECUTION_DATES_ARE_EQUAL = 0;
    public static final int EXECUTION_DATE_SECOND_BIGGER = 1;
    @Attribute(name = "lastEntry", required = false)
    private int lastEntry;

    /**
     * Inline, so the standingOrderWithPayment elements sit directly under this element; the field
     * is null when none are present.
     */
    @ElementList(inline = true, entry = "standingOrderWithPayment", required = false)
    private List<StandingOrderWithPayment> standingOrdersWithPayment;

    @Attribute(name = "totalEntries", required = false)
    private int totalEntries;

    public int getLastEntry() {
        return lastEntry;
    }

    public List<StandingOrderWithPayment> getStandingOrdersWithPayment() {
        // Lists with zero or one entries, or whose first entry is null, are returned unsorted.
        if (this.standingOrdersWithPayment != null && this.standingOrdersWithPayment.size() > 1
                && this.standingOrdersWithPayment.get(0) != null) {
            Collections.sort(this.standingOrdersWithPayment, (o1, o2) -> {
                // An entry without a paymentOrder counts as having no date.
                ExecutionDate o1Date = o1.getPaymentOrder() != null ? o1.getPaymentOrder().getPayment().getExecutionDate() : null;
                ExecutionDate o2Date = o2.getPaymentOrder() != null ? o2.getPaymentOrder().getPayment().getExecutionDate() : null;
                if (o1Date == null && o2Date == null) {
                    return 0;
                } else {
                    Date o1ExecutionDate = null;
                    Date o2ExecutionDate = null;
                    if (o1Date != null && StringUtils.hasText(o1Date.getExecutionDate())) {
                        o1ExecutionDate = o1Date.getExecutionDateParsed();
                    }
                    if (o2Date != null && StringUtils.hasText(o2Date.getExecutionDate())) {
                        o2ExecutionDate = o2Date.getExecutionDateParsed();
                    }
                    // Entries without a usable date go last. A dated o1 against an undated o2
                    // returns -1, the reverse returns 1, two undated entries return 0, and dated
                    // pairs sort earliest first. A blank date string or a null parse result counts
                    // as undated. Collections.sort is stable, so undated entries keep their
                    // relative order.
                    if (o1ExecutionDate == null) {
                        return o2ExecutionDate != null ? EXECUTION_DATE_SECOND_BIGGER : EXECUTION_DATES_ARE_EQUAL;
                    } else if (o2ExecutionDate == null) {
                        return EXECUTION_DATE_FIRST_BIGGER;
                    } else {
                        return o1ExecutionDate.compareTo(o2ExecutionDate);
                    }
                }
            });
        }
        return standingOrdersWithPayment;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setLastEntry(final int lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void setTotalEntries(final int totalEntries) {
        this.totalEntries = totalEntries;
    }
}
