package com.albedor.android.mbanking.base.navigation.main_menu.model;

/**
 * The count shown as a badge on a menu entry.
 */
public class Counter {

    private int counterValue;

    public void setCounterValue(final int counterValue) {
        this.counterValue = counterValue;
    }

    /**
     * @return the count, or 0 while it is below zero.
     */
    public int calculateBadgeNumber() {
        return Math.max(0, counterValue);
    }
}
