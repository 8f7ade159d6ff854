/*
 * Holds one rate line read from the XML attributes of a metalRate element: a description, a buy
 * rate and a sell rate, all as text, plus an optional trend.
 */
package com.albedor.android.mbanking.feature.trading.precious_metal_rates.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class MetalRate implements Serializable {
    private static final long serialVersionUID = 1L;
    @Attribute
    private String description;
    @Attribute
    private String buyRate;
    @Attribute
    private String sellRate;
    /**
     * Optional, so trend stays null when the attribute is absent, while the other three attributes
     * must be present for parsing to succeed.
     */
    @Attribute(required = false)
    private String trend;

    public String getBuyRate() {
        return buyRate;
    }

    public String getDescription() {
        return description;
    }

    public String getSellRate() {
        return sellRate;
    }

    public String getTrend() {
        return trend;
    }
}
