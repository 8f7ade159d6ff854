package com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel;

import app.config.DateUtils;

import java.io.Serializable;

/**
 * Model class for the date information of a standing order.
 */
public class StandingOrderDate implements Serializable {

    /**
     * Defines a standing order which should be executed multiple times until the current date reaches a specific date
     */
    public static final short TO_SPECIFIC_DATE = 1;

    /**
     * Defines a standing order which should be executed multiple times
     */
    public static final short NUMBER_OF_TIMES = 2;

    /**
     * Defines a standing order which should be executed until it is revoked.
     */
    public static final short UNTIL_REVOKED = 0;

    /**
     * Stays UNTIL_REVOKED until a setter is called with changeType true, or setType is called.
     */
    private short type = UNTIL_REVOKED;

    /**
     * Set once any end criterion for the standing order execution has been set.
     */
    private boolean isDueDateSet;
    /**
     * plausibility value for standing order indefinitely type.
     */
    private boolean untilCanceled;

    /**
     * Number of executions, used when type is NUMBER_OF_TIMES.
     */
    private int numberOfTimesToBeExecuted;

    private String startDate;
    private String toSpecificDate;

    public int getNumberOfTimesToBeExecuted() {
        return numberOfTimesToBeExecuted;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getToSpecificDate() {
        return toSpecificDate;
    }

    public short getType() {
        return type;
    }

    public boolean isDueDateSet() {
        return isDueDateSet;
    }

    public boolean isUntilCanceled() {
        return untilCanceled;
    }

    /**
     * Marks a due date as set and clears untilCanceled whether or not changeType is true. The type
     * changes only when changeType is true.
     */
    public void setNumberOfTimesToBeExecuted(int numberOfTimesToBeExecuted, final boolean changeType) {
        this.numberOfTimesToBeExecuted = numberOfTimesToBeExecuted;
        isDueDateSet = true;
        this.untilCanceled = false;
        if (changeType) {
            setType(NUMBER_OF_TIMES);
        }
    }

    /**
     * If conversion throws, the raw string is kept, so the value may not be in ISO form.
     */
    public void setStartDate(String startDate) {
        try {
            this.startDate = DateUtils.toIsoDate(startDate);
        } catch (Exception e) {
            this.startDate = startDate;
        }
    }


    /**
     * Same raw-string fallback as setStartDate. The flag effects are the same as for
     * setNumberOfTimesToBeExecuted.
     */
    public void setToSpecificDate(String toSpecificDate, final boolean changeType) {
        try {
            this.toSpecificDate = DateUtils.toIsoDate(toSpecificDate);
        } catch (Exception e) {
            this.toSpecificDate = toSpecificDate;
        }
        isDueDateSet = true;
        this.untilCanceled = false;
        if (changeType) {
            setType(TO_SPECIFIC_DATE);
        }
    }

    public void setType(short type) {
        this.type = type;
    }

    /**
     * The count and specific date set earlier are left as they are.
     */
    public void setUntilCanceled(boolean untilCanceled, final boolean changeType) {
        this.untilCanceled = untilCanceled;
        isDueDateSet = true;
        if (changeType) {
            setType(UNTIL_REVOKED);
        }
    }
}
