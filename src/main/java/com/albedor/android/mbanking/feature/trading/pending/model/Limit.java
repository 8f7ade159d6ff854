/*
 * Holds one limit type of a trading order, parsed from XML attributes: an id, a display name, and
 * two flags kept as raw strings that say whether the limit and stop-limit amounts may be edited.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class Limit implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A flag counts as set only for this exact uppercase text; null, "yes" or "Y" all read as
     * false.
     */
    private static final String YES = "YES";

    @Attribute(required = false)
    private String limitFieldEditable;
    @Attribute(required = false)
    private String limitId;
    @Attribute(required = false)
    private String limitName;
    @Attribute(required = false)
    private String stopLimitFieldEditable;

    public String getLimitId() {
	return limitId;
    }

    public String getLimitName() {
	return limitName;
    }

    public boolean isLimitFieldEditable() {
	return YES.equals(limitFieldEditable);
    }

    public boolean isStopLimitFieldEditable() {
	return YES.equals(stopLimitFieldEditable);
    }

    public void setLimitFieldEditable(String limitFieldEditable) {
	this.limitFieldEditable = limitFieldEditable;
    }

    public void setLimitId(String limitId) {
	this.limitId = limitId;
    }

    public void setLimitName(String limitName) {
	this.limitName = limitName;
    }

    public void setStopLimitFieldEditable(String stopLimitFieldEditable) {
	this.stopLimitFieldEditable = stopLimitFieldEditable;
    }

    /**
     * Returns the name, which is null when the attribute was absent.
     */
    @Override
    public String toString() {
	return limitName;
    }
}
