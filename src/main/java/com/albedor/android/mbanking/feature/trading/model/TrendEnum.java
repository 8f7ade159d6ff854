/*
 * Defines three price trends, each tied to a lowercase string value and an arrow drawable id.
 * fromValue turns such a string back into its constant.
 */
package com.albedor.android.mbanking.feature.trading.model;

import app.mobile.banking.core.DrawableIds;

public enum TrendEnum {
    POSITIVE("positive", DrawableIds.arrow_positive),
    NEGATIVE("negative", DrawableIds.arrow_negative),
    NEUTRAL("neutral", DrawableIds.arrow_neutral);
    
    private int arrowImageResourceId;
    private String value;

    private TrendEnum(String value, int arrowImageResourceId) {
        this.value = value;
        this.arrowImageResourceId = arrowImageResourceId;
    }

    /**
     * Scans the three constants and compares exactly, so "Positive", "up" or null all give null
     * rather than a constant.
     */
    public static TrendEnum fromValue(String value) {
        for (TrendEnum trendEnum : values()) {
            if (trendEnum.getValue().equals(value)) {
                return trendEnum;
            }
        }
        return null;
    }

    public int getArrowImageResourceId() {
        return this.arrowImageResourceId;
    }

    public String getValue() {
        return this.value;
    }
}
