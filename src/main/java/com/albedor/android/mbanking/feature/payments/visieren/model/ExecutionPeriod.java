/*
 * Maps one execution period of a payment, read from XML attributes through Simple, to an id and an
 * optional display name. Identity rests on the id alone.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class ExecutionPeriod implements Serializable {

    /**
     * Known period ids as shorts; getPeriodId returns an int, so comparisons widen the short.
     */
    public static final short BIMONTHLY = -2;
    public static final short BIWEEKLY = -1;
    public static final short DAILY = 1;
    public static final short WEEKLY = 2;
    public static final short MONTHLY = 3;
    public static final short ANNUAL = 4;
    public static final short IRREGULAR = 5;
    public static final short QUARTERLY = 6;
    public static final short SEMI_ANNUALLY = 7;

    @Attribute
    private int periodId;
    @Attribute(required = false)
    private String name;

    @Override
    public boolean equals(Object obj) {
        // Two periods with the same id are equal even if their names differ, matching hashCode.
        return (obj != null && obj instanceof ExecutionPeriod && ((ExecutionPeriod) obj).getPeriodId() == periodId);
    }

    public String getName() {
        return name;
    }

    public int getPeriodId() {
        return periodId;
    }

    @Override
    public int hashCode() {
        return this.periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    @Override
    public String toString() {
        // May return null when the name attribute was absent.
        return name;
    }
}
