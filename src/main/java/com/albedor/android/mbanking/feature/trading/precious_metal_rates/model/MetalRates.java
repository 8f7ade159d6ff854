/*
 * Groups the metalRate entries of one rate list with the list's issue time, read as text from the
 * issueDateTimeUTC attribute.
 */
package com.albedor.android.mbanking.feature.trading.precious_metal_rates.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class MetalRates {

    /**
     * Inline means the entries sit directly under this element, with no wrapper element around
     * them.
     */
    @ElementList(entry = "metalRate", inline = true)
    private List<MetalRate> metalRatesList;
    @Attribute(name = "issueDateTimeUTC")
    private String issueDateTime;

    public String getIssueDateTime() {
        return issueDateTime;
    }

    public List<MetalRate> getMetalRatesList() {
        return metalRatesList;
    }
}
