/*
 * Holds one holiday rule read from XML attributes through Simple: a required id and an optional
 * description, with equality by id.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class HolidayRules implements Serializable {

    @Attribute
    private int holidayRuleId;
    @Attribute(required = false)
    private String description;

    public HolidayRules(int holidayRuleId, String description) {
        this.holidayRuleId = holidayRuleId;
        this.description = description;
    }

    /**
     * Empty instance for Simple to fill through the annotated fields.
     */
    public HolidayRules() {
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id counts; the description is ignored, consistent with hashCode.
        return (obj != null && obj instanceof HolidayRules && ((HolidayRules) obj).getHolidayRuleId() == holidayRuleId);
    }

    public String getDescription() {
        return description;
    }

    public int getHolidayRuleId() {
        return holidayRuleId;
    }

    @Override
    public int hashCode() {
        return this.holidayRuleId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHolidayRuleId(int holidayRuleId) {
        this.holidayRuleId = holidayRuleId;
    }

    @Override
    public String toString() {
        // Returns null when the description attribute was missing.
        return description;
    }

}
