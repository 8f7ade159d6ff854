/*
 * Checks that SuspendStandingOrderDate turns an ISO timestamp into a dotted date, and moves a
 * start date in the past to today.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.config.DateUtils;

import java.util.Date;

import org.junit.Test;

public class SuspendStandingOrderDateTest {

    @Test
    public void aSuspensionStartingInThePastIsCorrectedToToday() {
        SuspendStandingOrderDate suspension = new SuspendStandingOrderDate();

        // The input is a timestamp with a zone offset, and getStartDate gives back only the date
        // in dotted day.month.year form.
        suspension.setStartDate("2020-03-01T12:00:00+0100");

        assertEquals("01.03.2020", suspension.getStartDate());
        // A past start is corrected to the current date, formatted as DateUtils.formatDottedDate
        // does.
        assertEquals(DateUtils.formatDottedDate(new Date()), suspension.getCorrectedStartDate());
    }

    @Test
    public void aFutureSuspensionStartIsKept() {
        SuspendStandingOrderDate suspension = new SuspendStandingOrderDate();

        suspension.setStartDate("2099-03-01T12:00:00+0100");

        // A start that is still ahead needs no correction, so the corrected date is null rather
        // than a copy of the start.
        assertNull(suspension.getCorrectedStartDate());
    }
}
