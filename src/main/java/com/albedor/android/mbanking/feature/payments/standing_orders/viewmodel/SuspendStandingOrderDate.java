/*
 * Holds a suspension's start and end dates, stored in ISO form when DateUtils.toIsoDate accepts
 * them and kept as given when it throws. Setting the start date also derives correctedStartDate.
 * That is today's date in dotted form when the start lies in the past, and null otherwise. The
 * type defaults to UNTIL_REVOKED until set.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel;

import app.banking.mobile.shared.common.date.DateConverter;
import app.config.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class SuspendStandingOrderDate implements Serializable {

    public static final short TO_SPECIFIC_DATE = 1;

    public static final short UNTIL_REVOKED = 0;

    private short type = UNTIL_REVOKED;

    private String startDate;
    private String endDate;
    private String correctedStartDate;

    /**
     * When parsing yields null, the correction is cleared rather than kept from an earlier start
     * date.
     */
    private void setCorrectedValueIfInPast(String startDate) {
        final Date currentDate = DateConverter.parseDate(startDate, (byte) 44);

        if (currentDate != null && DateUtils.isInPast(currentDate)) {
            correctedStartDate = DateUtils.formatDottedDate(new Date());
        } else {
            correctedStartDate = null;
        }
    }

    public String getCorrectedStartDate() {
        return correctedStartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public short getType() {
        return type;
    }

    public void setEndDate(String endDate) {
        try {
            this.endDate = DateUtils.toIsoDate(endDate);
        } catch (Exception e) {
            this.endDate = endDate;
        }
    }

    /**
     * The correction is derived from the raw input before ISO conversion. If that step throws, the
     * raw string is stored and correctedStartDate keeps whatever value it held before.
     */
    public void setStartDate(String startDate) {
        try {
            setCorrectedValueIfInPast(startDate);
            this.startDate = DateUtils.toIsoDate(startDate);
        } catch (Exception e) {
            this.startDate = startDate;
        }
    }

    public void setType(short type) {
        this.type = type;
    }
}
